/*
 * Runs the pay-for-others share flow that starts from an order. showPayShareDialog fetches
 * templates for the order and opens OtherPayDialog on success; otherwise it sends the user to
 * login or to the order detail. When a share target is picked, buildShareInfo turns the chosen
 * template into a share link, and shortenAndShare tries to shorten that link before shareToChannel
 * sends it. The static payShareDialog is shared state: the back-key handler checks it, and
 * copyUrlToClipboard cancels it, so a dialog must have been created before the copy path runs.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.freindPay;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.valvovan.app.basexiu.hotFixManager.tinker.util.SampleApplicationContext;
import com.valvovan.app.basexiu.task.GetRxShortUrlInfoTask;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;

import modules.others.bean.ShareInfo;

import unnamed.LoginNavigator;
import unnamed.PageStatHelper;
import unnamed.ToastUtil;
import unnamed.GetPayForOtherTask;
import unnamed.OtherPayShareListener;
import unnamed.ShareModule;
import unnamed.DefaultShareInfoBuilder;
import com.valvovan.app.basexiu.base.BaseXiuApplication;

public class SharePayUtils {

    /**
     * Last dialog created by showPayShareDialog; each successful fetch replaces it.
     */
    private static OtherPayDialog payShareDialog;


    /**
     * 显示找朋友付款弹窗
     */
    public static void showPayShareDialog(final Activity context, final String orderId, String totalPrice, boolean flag, final ShareModule otherModule) {

        // Sends the order id as the request string; the response callback runs once per fetch.
        new GetPayForOtherTask(context, true,"orderId=" + orderId)
                .execute()
                .subscribe(otherPayResponse -> {
                        // A null response covers an unparseable reply, so the user goes straight
                        // to the order detail.
                        if (Preconditions.isNull(otherPayResponse)) {
                            //请求失败，跳转订单
                            navigateToOrderDetail(context, orderId);
                        } else {
                            if (otherPayResponse.isResult()) {
                                // Mode 1 makes the dialog ignore outside taps and lets its back
                                // image redirect to the order list.
                                payShareDialog = new OtherPayDialog(context, totalPrice, otherPayResponse.getOtherPayTemplets(), new OtherPayShareListener() {
                                    @Override
                                    public void onShareSelected(int position, ShareInfo shareInfo) {
                                        ShareInfo info = buildShareInfo(shareInfo , otherPayResponse);
                                        shortenAndShare(context, position, info, orderId, otherModule);
                                    }
                                }, 1);
                                // Back, on release while the dialog is showing, shows a toast and
                                // opens the order detail. Returning false leaves the dialog's own
                                // back handling in place.
                                payShareDialog.setOnKeyListener((dialog, keyCode, event) -> {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                        if (payShareDialog != null && payShareDialog.isShowing()) {
                                            ToastUtil.show(context, "取消支付");
                                            navigateToOrderDetail(context, orderId);
                                        }
                                    }
                                    return false;
                                });
                                payShareDialog.show();
                            } else {
                                // Code "4001" leads to login only on a confirm-order page; on any
                                // other page, or with any other code, the user goes to the order
                                // detail.
                                if ("4001".equals(otherPayResponse.getRetCode()) && (context instanceof ConfirmOrderActivity || context instanceof ShoppingConfirmOrderActivity)) {
                                    ToastUtil.show(context, otherPayResponse.getErrorMsg());
                                    LoginNavigator.navigateToLogin(context);
                                    context.finish();
                                } else {
                                    navigateToOrderDetail(context, orderId);
                                }
                            }
                        }
                });
    }

    /**
     * build一个ShareInfo对象
     */
    private static ShareInfo buildShareInfo( ShareInfo shareInfo, OtherPayResponse otherPayResponse) {
        ShareInfo info = new ShareInfo();
        info.setTitle("走秀网");
        // Drops the first character of the color, for example "#FF6600" becomes "FF6600".
        String bgcolor = shareInfo.getBgColor().substring(1);
        String picurl = shareInfo.getImgUrl();
        String title = shareInfo.getName();
        // The server URL gets bgcolor, the URL-encoded picture URL, the URL-encoded title and
        // fromapp=Y appended with "&", which assumes the server URL already has a query string.
        String fullUrl = otherPayResponse.getMessage() + "&bgcolor=" + bgcolor + "&picurl=" + URLEncoder.encode(picurl) + "&title=" + URLEncoder.encode(title) + "&fromapp=Y";
        info.setImgUrl(picurl);
        info.setName(title);
        info.setUrl(fullUrl);
        return info;
    }

    /**
     * 分享之前先转换为短url
     */
    private static void shortenAndShare(final Activity activity, final int position, final ShareInfo info, final String orderId, ShareModule shareModule) {
        (new GetRxShortUrlInfoTask(activity, true))
                .url(info.getUrl())
                .filter(urlInfo -> {
                    // A reply that fails this check is turned into an error, so sharing falls
                    // back to the long URL.
                    if (urlInfo == null) throw new IllegalStateException("no short url");
                    // Only error code "0" counts as success; a null reply or any other code makes
                    // the error path share the long URL unchanged.
                    if (!"0".equals(urlInfo.getErrorCode())) throw new IllegalStateException("short url error " + urlInfo.getErrorCode());
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlInfo -> {
                    // Replaces the long URL in the same ShareInfo before sharing, so each channel
                    // receives the short link.
                    info.setUrl(urlInfo.getShortURL());
                    shareToChannel(activity, position, info, orderId, shareModule);
                }, e -> shareToChannel(activity, position, info, orderId, shareModule));
    }

    /**
     * 分享到不同渠道
     */
    private static void shareToChannel(Activity activity, int position, ShareInfo info, String orderId, ShareModule shareModule) {
        // Position is the grid index from OtherPayDialog; values outside 0 to 3 do nothing.
        switch (position) {
            default:
                break;

            case 0:
                PageStatHelper.track(activity, "weixin otherpay", "otherPay", "otherPay", null);
                // WeChat sharing needs both the WeChat API object and the installed app; otherwise
                // only a toast is shown.
                if (BaseXiuApplication.getAppInstance().wxAPI != null && BaseXiuApplication.getAppInstance().wxAPI.isWXAppInstalled()) {
                    if (shareModule != null)
                        shareModule.shareWeixin(activity, info);
                } else {
                    ToastUtil.show(activity, "微信客户端未安装");
                }
                break;

            case 1:
                // QQ分享
                PageStatHelper.track(activity, "QQ otherpay", "otherPay", "otherPay", null);
                if (shareModule != null)
                    shareModule.shareQQ(activity, 1, new DefaultShareInfoBuilder().build(info, 3));
                break;

            case 2:
                // 短信分享
                PageStatHelper.track(activity, "message otherpay", "otherPay", "otherPay", null);
                if (shareModule != null)
                    shareModule.shareMessage(activity, new DefaultShareInfoBuilder().build(info, 6));
                break;

            case 3:
                PageStatHelper.track(activity, "copyurl otherpay", "otherPay", "otherPay", null);
                // Copy-link is the only channel that also cancels the dialog and moves on to the
                // order detail.
                copyUrlToClipboard(activity, info.getUrl(), orderId);
        }
    }

    /**
     * 将url复制到剪贴板
     */
    static void copyUrlToClipboard(Activity activity, String url, String orderId) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cData = ClipData.newPlainText("xiu", url);
        // 把数据集设置（复制）到剪贴板
        cm.setPrimaryClip(cData);
        ToastUtil.show(activity, "已将链接复制到粘贴板");
        // Relies on showPayShareDialog having set the static dialog before any share could start.
        payShareDialog.cancel();
        navigateToOrderDetail(activity, orderId);
    }

    /**
     * 当前页面为确认订单页时跳转到订单详情并结束当前页面
     */
    static void navigateToOrderDetail(Activity context, String orderId) {
        // Decides from the static SampleApplicationContext.context, not from the passed activity.
        // When that is not a confirm-order page, nothing happens. The OrderInfo carries only the
        // order id, plus a marker saying it came from confirm order.
        if (SampleApplicationContext.context instanceof ConfirmOrderActivity
                || SampleApplicationContext.context instanceof ShoppingConfirmOrderActivity) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setOrderId(orderId);
            context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order_info", orderInfo).putExtra("from", "from_confirm_order"));
            context.finish();
        }
    }

}
