/*
 * Looks up where a coupon leads and opens that page. loadTarget sends the target string in a
 * coupon-target request and re-enables the tapped view on every outcome. On a successful result it
 * passes the page type and id to navigateToTarget. That method does one of three things: it builds
 * an in-app URL and opens it by reflection, broadcasts a return to home, or starts the coupon
 * goods list with the target as rule id. When the server refuses, its error message is shown as a
 * toast.
 */
package com.valvovan.app.basexiu.coupon.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.bean.CouponTargetInfo;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;

import unnamed.ApiRequestFactory;
import unnamed.RxHelper;
import unnamed.TargetRequest;
import unnamed.ToastUtil;

/**
 * 优惠券详情跳转页面
 */
public class CouponTargetPresenter {
    private Context mContext;
    /**
     * Scheme prefix for in-app page URLs; each page path and id is appended to it.
     */
    private String xiu_app = "xiuApp://";

    public CouponTargetPresenter(Context context) {
        this.mContext = context;
    }

    //请求优惠券详情跳转
    public void loadTarget(String target, final View view) {
        // The context is cast to RxFragmentActivity, so any other context throws
        // ClassCastException here.
        RxHelper.bind((RxFragmentActivity) mContext, ApiRequestFactory.create(mContext, TargetRequest.class).getCouponTarget(target))
                .subscribe((result) -> {
                    CouponTargetInfo info = result;
                    // Re-enabled first, so the view can be tapped again even when the reply is
                    // null or lacks a page type.
                    view.setEnabled(true);
                    if (Preconditions.isNull(info)) {
                        XiuLogger.getInstance().e("CouponTargetInfo is null...");
                        return;
                    }
                    if (info.isResult()) {
                        if (Preconditions.isEmpty(info.getPageType())) {
                            XiuLogger.getInstance().e("优惠券跳转类型不能为空...");
                            return;
                        }
                        // A null id becomes empty so the type branches can reject it with one
                        // check; only allGoods and goods work without an id.
                        String pageId = Preconditions.nullToEmpty(info.getPageId());
                        //页面跳转
                        navigateToTarget(info.getPageType(), pageId, target);
                    } else {
                        //请求失败时提示错误信息
                        ToastUtil.show(mContext, info.getErrorMsg());
                    }
                }, (throwable -> {
                    // Request or parse errors only re-enable the view and log; the user sees no
                    // message.
                    view.setEnabled(true);
                    XiuLogger.getInstance().e(throwable.toString());
                }));
    }

    /**
     * 跳转到单品页，销售页，品牌页，专题页，优惠券对应商品页
     *
     * @param pageType 页面类型
     * @param pageId   页面ID
     */
    private void navigateToTarget(String pageType, String pageId, String target) {
        //查看所有商品
        if (pageType.equals("allGoods")) {
            // The types are distinct constants checked in separate ifs, so at most one branch runs
            // for any pageType.
            mContext.sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
        }
        //跳转 单品页
        if (pageType.equals("oneGoods")) {
            if (Preconditions.isEmpty(pageId)) {
                XiuLogger.getInstance().e("oneGoods--pageId不能为空");
                return;
            }

            String url = xiu_app + "xiu.app.goodsdetail/openwith?id=" + pageId;
            //调用反射
            JumpActionReflectUtils.jumpPage(mContext, url);
        }
        //跳转 销售页
        if (pageType.equals("sales")) {
            if (Preconditions.isEmpty(pageId)) {
                XiuLogger.getInstance().e("sales--pageId不能为空");
                return;
            }

            String url = xiu_app + "xiu.app.topicgoodslist/openwith?id=" + pageId;
            JumpActionReflectUtils.jumpPage(mContext, url);
        }
        //跳转 品牌页
        if (pageType.equals("brand")) {
            if (Preconditions.isEmpty(pageId)) {
                XiuLogger.getInstance().e("brand--pageId不能为空");
                return;
            }

            String url = xiu_app + "xiu.app.mbrand/openwith?id=" + pageId;
            JumpActionReflectUtils.jumpPage(mContext, url);
        }
        //跳转 专题页
        if (pageType.equals("subject")) {
            if (Preconditions.isEmpty(pageId)) {
                XiuLogger.getInstance().e("subject--pageId不能为空");
                return;
            }

            // The subject page takes its id as subjectId rather than id.
            String url = xiu_app + "xiu.app.subjectdetail/openwith?subjectId=" + pageId;
            JumpActionReflectUtils.jumpPage(mContext, url);
        }
        //跳转 优惠券对应商品页
        if (pageType.equals("goods")) {
            // Opened through an implicit action string, carrying the original target, not pageId,
            // as the ruleId extra.
            Intent intent = new Intent("moduleshoppingguide.shoppingGuide.goodsList.ui.activity.CouponGoodsListActivity");
            intent.putExtra("ruleId", target);
            mContext.startActivity(intent);
        }
    }

}
