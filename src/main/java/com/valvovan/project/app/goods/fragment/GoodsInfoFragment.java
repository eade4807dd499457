/*
 * Fills a product detail screen from one DataBean: price, delivery and tax text, favourite icon,
 * brand block, supplier line, image banner and two rows of selectable attribute chips, then
 * fetches coupons. firstList holds first-level SKU entries and secondList holds the sub-entries of
 * the picked one. The static firstSelectIndex and secondSelectIndex track the picks, and
 * onFirstClick and onSecondClick move them while updating the price. onCreateView must run before
 * loadContent, since it binds views, registers with EventBus and creates the child detail fragment
 * that loadContent forwards to. Click handlers call ServiceManger for favourites, brand follows
 * and coupons, post EventBus events on success, and send guests to LoginActivity.
 */
package com.valvovan.project.app.goods.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.flexbox.FlexboxLayout;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxRunTextView;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.LoginActivity;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.goods.activity.GoodsAttrsActivity;
import com.valvovan.project.app.goods.activity.GoodsCommentActivity;
import com.valvovan.project.app.goods.activity.GoodsCouponListActivity;
import com.valvovan.project.app.goods.data.GoodsCouponData;
import com.valvovan.project.app.goods.data.GoodsDetailData;
import com.valvovan.project.app.goods.data.GoodsDetailData.DataBean;
import com.valvovan.project.app.goods.event.CollectBrandEvent;
import com.valvovan.project.app.goods.event.CollectGoodsEvent;
import com.valvovan.project.app.goods.event.GoodsDetailPageEvent;
import com.valvovan.project.app.goods.view.SlideDetailsLayout;
import com.valvovan.project.app.order.event.UsedAccountBalanceEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.GlideUtils;
import com.valvovan.project.app.tools.LogUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页面Fragment
 */
public class GoodsInfoFragment extends BaseFragment implements SlideDetailsLayout.OnSlideDetailsListener {
    /**
     * Index of the picked entry in firstList, -1 meaning none. Being static, one value is shared
     * by every instance of this fragment. initFristAndSecondData resets it to -1 before searching
     * for the first in-stock entry.
     */
    public static int firstSelectIndex = -1;//默认不选择
    /**
     * Index of the picked entry in secondList, -1 meaning none, set together with
     * firstSelectIndex. When both are still -1 after initFristAndSecondData, loadContent treats
     * the product as having no stock anywhere and calls showScondDefaultView.
     */
    public static int secondSelectIndex = -1;//默认不选择
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.product_banner) BGABanner product_banner;
    @BindView(R.id.tv_banner_number) TextView tvBannerNumber;
    @BindView(R.id.tv_goods_title) TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_desc) TextView tvGoodsDesc;
    @BindView(R.id.tv_old_price) TextView tvOldPrice;
    @BindView(R.id.tv_new_price) TextView tvNewPrice;
    @BindView(R.id.iv_like) ImageView ivLike;
    @BindView(R.id.ll_goods_info) LinearLayout llGoodsInfo;
    @BindView(R.id.sv_switch) SlideDetailsLayout svSwitch;
    @BindView(R.id.tv_first_title) TextView tvFirstTitle;//第一个cell标题
    @BindView(R.id.tv_second_title) TextView tvSecondTitle;//第2个cell标题
    @BindView(R.id.fbl_second_layout) FlexboxLayout fblSecondLayout;
    @BindView(R.id.fbl_first_layout) FlexboxLayout fblFirstLayout;
    @BindView(R.id.tv_fhd_ddsj) RxRunTextView tvFhdDdsj;//发货地、到达时间
    @BindView(R.id.tv_sf_desc) RxRunTextView tvSfDesc;//税费说明
    @BindView(R.id.btn_cxj) Button btnCxj;//促销价提醒
    @BindView(R.id.tv_coupon_desc) RxRunTextView tvCouponDesc;//优惠券说明
    @BindView(R.id.rl_coupon_layout) RelativeLayout rlCouponLayout;//优惠券布局
    @BindView(R.id.iv_coupon_more) ImageView ivCouponMore;//优惠券更多
    @BindView(R.id.tv_size_form) TextView tvSizeForm;//尺码对照表
    @BindView(R.id.iv_brand) ImageView ivBrand;//品牌图标
    @BindView(R.id.tv_brand_name) TextView tvBrandName;
    @BindView(R.id.tv_brand_follow_count) TextView tvBrandFollowCount;
    @BindView(R.id.tv_supplier_name) TextView tvSupplierName;
    @BindView(R.id.btn_brand_collect) TextView btnBrandCollect;//收藏按钮
    @BindView(R.id.tv_goods_attrs_more) TextView tvGoodsAttrsMore;//更多参数
    @BindView(R.id.tv_comment_count) TextView tvCommentCount;//评论个数
    @BindView(R.id.tv_comment_look) TextView tvCommentLook;//查看所有评论
    /**
     * First-level SKU entries of the last loaded bean. Each chip in fblFirstLayout sits at the
     * same index as its entry here, which the getFlexItemAt calls in onFirstClick rely on.
     */
    private List<GoodsDetailData.DataBean.SkuListBean> firstList;
    /**
     * Holds the list returned by getSkuAndPriceList of the picked first-level entry. Chips in
     * fblSecondLayout are built from it in order, so chip index equals list index.
     */
    private List<GoodsDetailData.DataBean.SkuListBean.SkuAndPriceListBean> secondList;
    /**
     * Created in onCreateView and put into fl_content by setDetailData; loadContent forwards the
     * product detail and supplier id to it.
     */
    private GoodsDetailFragment goodsDetailFragment;//商品详情fragment
    /**
     * Last bean passed to loadContent. showBrandView and every click handler read it, so they
     * assume loadContent has already run.
     */
    private DataBean productBean;//当前商品数据

    /**
     * Attaches an empty argument Bundle; the fragment receives its data later through loadContent
     * rather than from arguments.
     */
    public static GoodsInfoFragment newInstance() {
        Bundle args = new Bundle();
        GoodsInfoFragment fragment = new GoodsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout only while the inherited view field is null, so a kept view is reused.
     * Binding, EventBus registration and a new child fragment happen on every call. The register
     * here pairs with the unregister in onDestroyView, and EventBus throws if the same subscriber
     * is registered twice without that pairing.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_goods_info_layout, container, false);
        }
        unbinder = ButterKnife.bind(this, view);
        //注册广播
        EventBus.getDefault().register(this);
        svSwitch.setOnSlideDetailsListener(this);
        // A new GoodsDetailFragment is made each time the view is created, so setDetailData has to
        // follow to make this instance the one shown.
        goodsDetailFragment = GoodsDetailFragment.newInstance();//商品详情
        setDetailData();
        initView();
        return view;
    }

    /**
     * Hides the page counter until a banner is built, and underlines the size chart link text.
     */
    private void initView() {
        tvBannerNumber.setVisibility(View.GONE);
        RxTextTool.getBuilder("尺码对照表").setUnderline().into(tvSizeForm);
    }

    /**
     * Swaps goodsDetailFragment into fl_content through the child fragment manager.
     * commitAllowingStateLoss lets the commit proceed even after the host has saved its state, but
     * such a change is not restored afterwards.
     */
    public void setDetailData() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, goodsDetailFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置数据
     *
     * @param bean 商品详情数据
     */
    public void loadContent(DataBean bean) {
        // A null bean is ignored, leaving the previous content and productBean in place.
        if (bean != null) {
            productBean = bean;
            // Any exception while filling views is printed and swallowed, so the screen can end up
            // partly filled. The coupon request below still runs.
            try {
                if (llGoodsInfo != null) {
                    llGoodsInfo.setVisibility(View.VISIBLE);
                }
                if (goodsDetailFragment != null) {
                    goodsDetailFragment.loadContent(bean.getProductDetail(), bean.getSupplierId());
                }
                // A blank region and the literal text null both become an empty string. For
                // example, region X with sale days 3 and 7 reads "X 预计3-7个工作日到达".
                String deliveryRegion = TextUtils.isEmpty(bean.getDeliveryRegion()) ? "" : TextUtils.equals("null", bean.getDeliveryRegion()) ? "" : bean.getDeliveryRegion();
                //设置发货地、送达信息
                tvFhdDdsj.setText(deliveryRegion + " " + "预计" + bean.getSaleDaysMin() + "-" + bean.getSaleDaysMax() + "个工作日到达");
                // Tariff type 0 shows the merchant-bears text; any other value shows the user-pays
                // text.
                tvSfDesc.setText(bean.getTariffType() == 0 ? "商家承担" : "额外税费需用户承担");
                // hasFavor 0 shows the plain heart and any other value the selected one; the
                // iv_like click branch reads the same flag to choose add or remove.
                ivLike.setImageResource(bean.getHasFavor() == 0 ? R.drawable.ic_like : R.drawable.ic_like_sel);
                tvGoodsTitle.setText(bean.getProductName());
                if (bean.getBrand() != null) {
                    tvGoodsDesc.setText(bean.getBrand().getBrandCname());//品牌中文名称
                }
                tvFirstTitle.setText(bean.getFirstClassName());
                tvSecondTitle.setText(bean.getSubClassName());
                // Rebuilds both chip rows, picks the first in-stock pair and sets prices and
                // banner from it.
                initFristAndSecondData(bean);
                // Both indexes stay -1 only when no sub-entry of any first-level entry has stock;
                // that case falls back to the greyed default layout.
                if (firstSelectIndex == -1 && secondSelectIndex == -1) {
                    showScondDefaultView(bean);
                }
                //品牌信息
                showBrandView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed outside the try, so a rendering failure does not stop the coupon lookup.
            getCouponDate(bean.getProductId() + "");
        }
    }

    /**
     * 优惠券
     *
     * @param productId 商品ID
     */
    private void getCouponDate(String productId) {
        // Requests coupons for the product under the pId key, and the callback hands its
        // disposable to addDisposable. A result code of 1 with a non-empty list shows the coupon
        // row with only the first coupon's display name. An empty or null list hides the row, any
        // other code toasts the server message, and a null bean or result changes nothing.
        Map<String, String> map = new HashMap<>();
        map.put("pId", productId);
        ServiceManger.getInstance().getGoodsDetailCoupon(map, new BaseRequestCallback<GoodsCouponData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(GoodsCouponData bean) {
                if (bean!=null && bean.getResult()!=null) {
                    if (TextUtils.equals("1", bean.getResult().getResult())) {
                        if (bean.getData()!=null && bean.getData().size()>0){
                            rlCouponLayout.setVisibility(View.VISIBLE);
                            tvCouponDesc.setText(bean.getData().get(0).getDisplayName());
                        }else{
                            rlCouponLayout.setVisibility(View.GONE);
                        }
                    } else {
                        RxToast.info(bean.getResult().getMessage());
                    }
                }
            }

            // onStart and onEnd only defer to the base callback, so no progress dialog appears for
            // this background request.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }
        });
    }

    /**
     * 设置第一个cell和第二个cell数据
     * TextView的布局参数应该是android:layout_width="wrap_content"
     */
    private void initFristAndSecondData(DataBean bean) {
        // Walks firstList in order and, inside each entry, its sub-entries in order, stopping at
        // the first sub-entry whose stockBlance minus stockPreCost is above zero. For example,
        // entry A with sub-entries at 0 and 2 left and entry B with 5 left picks A's second
        // sub-entry, giving firstSelectIndex 0 and secondSelectIndex 1. That sub-entry list
        // becomes secondList and sets the price texts.
        try {
            //第一个cell
            firstList = bean.getSkuList();
            // Reset first because the indexes are static, so picks from an earlier product cannot
            // carry over.
            firstSelectIndex = -1;
            secondSelectIndex = -1;
            //默认第二个cell显示第一个cell第一个的数据
            if (secondList == null) {
                secondList = new ArrayList<>();
            }
            for (int i = 0; i < firstList.size(); i++) {
                for (int j = 0; j < firstList.get(i).getSkuAndPriceList().size(); j++) {
                    //初始化第一个有货和二尺码信息
                    if ((firstList.get(i).getSkuAndPriceList().get(j).getStockBlance() - firstList.get(i).getSkuAndPriceList().get(j).getStockPreCost())>0){
                        secondList = firstList.get(i).getSkuAndPriceList();
                        secondSelectIndex = j;
                        firstSelectIndex = i;
                        tvNewPrice.setText("¥" + firstList.get(i).getSkuAndPriceList().get(j).getSellingPrice());
                        // The struck-through original price appears only when markOffPrice is
                        // nonzero and the selling price is below it. Selling 199 with mark-off 299
                        // shows ¥299; selling 299 with mark-off 199, or any mark-off of 0, hides
                        // it.
                        if (firstList.get(i).getSkuAndPriceList().get(j).getMarkOffPrice() != 0 && !(firstList.get(i).getSkuAndPriceList().get(j).getSellingPrice() >= firstList.get(i).getSkuAndPriceList().get(j).getMarkOffPrice())) {
                            tvOldPrice.setVisibility(View.VISIBLE);
                            RxTextTool.getBuilder("¥" + firstList.get(i).getSkuAndPriceList().get(j).getMarkOffPrice())
                                    .setStrikethrough()
                                    .into(tvOldPrice);
                        } else {
                            tvOldPrice.setVisibility(View.GONE);
                        }
                        // This break leaves only the inner loop; the check below ends the outer
                        // loop once a hit is recorded.
                        break;
                    }
                }
                if (firstSelectIndex !=-1){
                    break;
                }
            }
            // An empty supplier name hides the line; otherwise it is wrapped in the
            // sold-and-served-by sentence.
            if (bean.getSupplierName().length()>0) {
                tvSupplierName.setVisibility(View.VISIBLE);
                tvSupplierName.setText("本商品由" + bean.getSupplierName() + "提供销售和服务");
            }else{
                tvSupplierName.setVisibility(View.GONE);
            }

            // Both rows are built after the indexes are known, so the picked chips get the
            // selected style.
            showFirstView();
            showScondView();
            // Banner images are the main image followed by the picked entry's own images, so the
            // counter starts at 1 over one plus that entry's image count.
            List<String> list = new ArrayList<>();
            list.add(bean.getMainImgUrl());
            list.addAll(firstList.get(firstSelectIndex).getImgUrlList());
            initBanner(list);
            tvBannerNumber.setText("1/" + list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该商品是否有货
     */
    private boolean hasGoods(DataBean.SkuListBean skuListBean) {
        // Returns true when at least one sub-entry has positive stock, counted as balance minus
        // pre-cost. The loop keeps scanning after a hit, which changes nothing in the result. An
        // empty sub-list gives false.
        boolean b=false;
        for (int i = 0; i < skuListBean.getSkuAndPriceList().size(); i++) {
            if ((skuListBean.getSkuAndPriceList().get(i).getStockBlance() - skuListBean.getSkuAndPriceList().get(i).getStockPreCost())>0) {
                b = true;
            }
        }
        return b;
    }

    //第一个cell数据
    private void showFirstView() {
        // Adds one chip per first-level entry to fblFirstLayout in list order. Entries where
        // hasGoods is false get the empty style and are disabled, so Android does not deliver
        // their clicks. Of the rest, the one at firstSelectIndex is drawn selected. Each chip gets
        // 15 by 10 dp padding and 20 dp right and bottom margins.
        for (int i = 0; i < firstList.size(); i++) {
            TextView tv = new TextView(getActivity());
            // Copied to a final local so the anonymous listener captures this iteration's index.
            final int colorIndex = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFirstClick(colorIndex);
                }
            });
            tv.setText(firstList.get(i).getFirstClassAttrName());
            tv.setTextSize(12);
            tv.setPadding(RxImageTool.dp2px(15), RxImageTool.dp2px(10), RxImageTool.dp2px(15), RxImageTool.dp2px(10));
            if (hasGoods(firstList.get(i))) {
                if (i == firstSelectIndex) {
                    tv.setBackgroundResource(R.drawable.bg_goods_size_sel);
                    tv.setTextColor(getResources().getColor(R.color.c_111111));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_goods_size);
                    tv.setTextColor(getResources().getColor(R.color.c_666666));
                }
            } else {
                tv.setEnabled(false);
                tv.setBackgroundResource(R.drawable.bg_goods_size_empty);
                tv.setTextColor(getResources().getColor(R.color.c_aaaaaa));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = RxImageTool.dip2px(20);
            params.bottomMargin = RxImageTool.dip2px(20);
            fblFirstLayout.addView(tv, params);
        }
    }

    //第二个cell数据
    private void showScondView() {
        // Clears fblSecondLayout and rebuilds it from secondList, so chip indexes match list
        // indexes after each pick. A chip is enabled only with positive stock, and the one at
        // secondSelectIndex is drawn selected.
        if (fblSecondLayout != null) {
            fblSecondLayout.removeAllViews();
        }
        for (int i = 0; i < secondList.size(); i++) {
            TextView tv = new TextView(getActivity());
            tv.setGravity(Gravity.CENTER);
            final int sizeIndex = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("点击了尺码：" + sizeIndex);
                    onSecondClick(sizeIndex);
                }
            });
            tv.setText(secondList.get(i).getSubClassAttrName());
            tv.setTextSize(12);
            tv.setPadding(RxImageTool.dp2px(15), RxImageTool.dp2px(10), RxImageTool.dp2px(15), RxImageTool.dp2px(10));

            if ((secondList.get(i).getStockBlance() - secondList.get(i).getStockPreCost())>0) {
                tv.setEnabled(true);
                if (i != secondSelectIndex) {
                    tv.setBackgroundResource(R.drawable.bg_goods_size);
                    tv.setTextColor(getResources().getColor(R.color.c_666666));
                } else {
                    tv.setBackgroundResource(R.drawable.bg_goods_size_sel);
                    tv.setTextColor(getResources().getColor(R.color.c_111111));
                }
            } else {
                tv.setEnabled(false);
                tv.setBackgroundResource(R.drawable.bg_goods_size_empty);
                tv.setTextColor(getResources().getColor(R.color.c_aaaaaa));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = RxImageTool.dip2px(20);
            params.bottomMargin = RxImageTool.dip2px(20);
            fblSecondLayout.addView(tv, params);
        }
    }

    //第二个cell数据
    private void showScondDefaultView(DataBean bean) {
        // Fallback used when nothing is in stock. It shows the first entry's first sub-entry
        // price, lists all of that entry's sub-entries as empty-style chips, and builds a banner
        // of the main image plus the first entry's images. A null or empty firstList or sub-list
        // leaves price, chips and banner untouched.
        try {
            //商品价格
            firstList = bean.getSkuList();
            if (secondList == null) {
                secondList = new ArrayList<>();
            }
            if (firstList != null && firstList.size() > 0) {
                secondList = firstList.get(0).getSkuAndPriceList();
                if (secondList != null && secondList.size() > 0) {
                    tvNewPrice.setText("¥" + secondList.get(0).getSellingPrice());
                    if (secondList.get(0).getMarkOffPrice() != 0 && !(secondList.get(0).getSellingPrice() >= secondList.get(0).getMarkOffPrice())) {
                        tvOldPrice.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("¥" + secondList.get(0).getMarkOffPrice())
                                .setStrikethrough()
                                .into(tvOldPrice);
                    } else {
                        tvOldPrice.setVisibility(View.GONE);
                    }

                    //显示第二个cell
                    for (int i = 0; i < secondList.size(); i++) {
                        TextView tv = new TextView(getActivity());
                        tv.setGravity(Gravity.CENTER);
                        tv.setText(secondList.get(i).getSubClassAttrName());
                        tv.setTextSize(12);
                        tv.setPadding(RxImageTool.dp2px(15), RxImageTool.dp2px(10), RxImageTool.dp2px(15), RxImageTool.dp2px(10));
                        // Every chip here is disabled and has no click listener, matching the
                        // no-stock case this path serves.
                        tv.setEnabled(false);
                        tv.setBackgroundResource(R.drawable.bg_goods_size_empty);
                        tv.setTextColor(getResources().getColor(R.color.c_aaaaaa));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = RxImageTool.dip2px(20);
                        params.bottomMargin = RxImageTool.dip2px(20);
                        fblSecondLayout.addView(tv, params);
                    }
                    //显示第一个第一个图片介绍
                    List<String> list = new ArrayList<>();
                    list.add(bean.getMainImgUrl());
                    list.addAll(firstList.get(0).getImgUrlList());
                    initBanner(list);
                    tvBannerNumber.setText("1/" + list.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一个cell点击事件
     *
     * @param position 点击位置下标
     */
    private void onFirstClick(final int position) {
        // A click on the already picked entry does nothing. Otherwise the first in-stock sub-entry
        // of the clicked entry becomes the second-level pick and sets the price. The chip at the
        // old firstSelectIndex is restyled while that index still names it, and then the clicked
        // chip is marked. The banner and second row are then rebuilt for the new entry.
        if (position != firstSelectIndex) {
            //设置默认二个
            for (int j = 0; j < firstList.get(position).getSkuAndPriceList().size(); j++) {
                if ((firstList.get(position).getSkuAndPriceList().get(j).getStockBlance() - firstList.get(position).getSkuAndPriceList().get(j).getStockPreCost())>0){
                    secondList = firstList.get(position).getSkuAndPriceList();
                    secondSelectIndex = j;
                    tvNewPrice.setText("¥" + firstList.get(position).getSkuAndPriceList().get(j).getSellingPrice());
                    if (firstList.get(position).getSkuAndPriceList().get(j).getMarkOffPrice() != 0 && !(firstList.get(position).getSkuAndPriceList().get(j).getSellingPrice() >= firstList.get(position).getSkuAndPriceList().get(j).getMarkOffPrice())) {
                        tvOldPrice.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("¥" + firstList.get(position).getSkuAndPriceList().get(j).getMarkOffPrice())
                                .setStrikethrough()
                                .into(tvOldPrice);
                    } else {
                        tvOldPrice.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            //取消选择的颜色
            fblFirstLayout.getFlexItemAt(firstSelectIndex).setBackgroundResource(R.drawable.bg_goods_size);
            ((TextView) fblFirstLayout.getFlexItemAt(firstSelectIndex)).setTextColor(getResources().getColor(R.color.c_666666));
            //设置选择的颜色
            fblFirstLayout.getFlexItemAt(position).setBackgroundResource(R.drawable.bg_goods_size_sel);
            ((TextView) fblFirstLayout.getFlexItemAt(position)).setTextColor(getResources().getColor(R.color.c_111111));

            // The banner restarts with the main image followed by the clicked entry's images, and
            // the counter resets to 1 over the new size.
            List<String> list = new ArrayList<>();
            list.add(productBean.getMainImgUrl());
            list.addAll(firstList.get(position).getImgUrlList());
            initBanner(list);
            tvBannerNumber.setText("1/" + list.size());
            // Updated only now because the restyling above needed the previous value.
            firstSelectIndex = position;

            // Read again through firstList with the updated index pair, which names the same
            // sub-entry the loop chose.
            tvNewPrice.setText("¥" + firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getSellingPrice());

            //促销价
            if (firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getMarkOffPrice() != 0 && !(firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getSellingPrice() >= firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getMarkOffPrice())) {
                tvOldPrice.setVisibility(View.VISIBLE);
                RxTextTool.getBuilder("¥" + firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getMarkOffPrice())
                        .setStrikethrough()
                        .into(tvOldPrice);
            } else {
                tvOldPrice.setVisibility(View.GONE);
            }
            // Runs after secondList and secondSelectIndex are set, so the redrawn row lists the
            // new entry's sub-entries with the right chip selected.
            showScondView();
        }
    }

    /**
     * 第二个cell点击事件
     *
     * @param position 点击位置下标
     */
    private void onSecondClick(final int position) {
        // A click on the picked chip is ignored, and stock is checked again before anything
        // changes. The old and new chips swap styles in place without rebuilding the row. Then
        // secondSelectIndex moves and both prices are recomputed from firstList at the new index
        // pair.
        if (position != secondSelectIndex) {
            if ((secondList.get(position).getStockBlance() - secondList.get(position).getStockPreCost())>0) {
                //取消选择的颜色
                fblSecondLayout.getFlexItemAt(secondSelectIndex).setBackgroundResource(R.drawable.bg_goods_size);
                ((TextView) fblSecondLayout.getFlexItemAt(secondSelectIndex)).setTextColor(getResources().getColor(R.color.c_666666));
                //设置选择的颜色
                fblSecondLayout.getFlexItemAt(position).setBackgroundResource(R.drawable.bg_goods_size_sel);
                ((TextView) fblSecondLayout.getFlexItemAt(position)).setTextColor(getResources().getColor(R.color.c_111111));
                // Set after the restyling, which needed the old index to find the previous chip.
                secondSelectIndex = position;

                tvNewPrice.setText("¥" + firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getSellingPrice());
                //促销价
                if (firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getMarkOffPrice() != 0 && !(firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getSellingPrice() >= firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getMarkOffPrice())) {
                    tvOldPrice.setVisibility(View.VISIBLE);
                    RxTextTool.getBuilder("¥" + firstList.get(firstSelectIndex).getSkuAndPriceList().get(secondSelectIndex).getMarkOffPrice())
                            .setStrikethrough()
                            .into(tvOldPrice);
                } else {
                    tvOldPrice.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sets the banner's delegate, adapter and data for the given URL list. A tap opens
     * ImagePreviewDelActivity with every URL wrapped as an ImageItem and the tapped position
     * preselected, with isEdit false.
     */
    private void initBanner(List<String> imgList) {
        product_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent = new Intent(getActivity(), ImagePreviewDelActivity.class);
                ArrayList<ImageItem> images = new ArrayList<>();
                // Built at tap time from the imgList captured when this banner was set up.
                for (String url : imgList) {
                    ImageItem item = new ImageItem();
                    item.path = url;
                    images.add(item);
                }
                //点击预览图片时设置
                intent.putExtra("extra_image_items", images);
                intent.putExtra("selected_image_position", position);//选中预览位置
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_from_net_items", true);
                intent.putExtra("isEdit", false);
                startActivity(intent);
                LogUtils.w("有多少：" + imgList.size());
            }
        });
        product_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String url, int position) {
                // FIT_CENTER scales each whole image inside the item without cropping.
                itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                //图片加载
                GlideUtils.loadImage2(getContext(), url, itemView);
            }
        });
        // Null is passed for the tips list, so the pages carry no captions.
        product_banner.setData(imgList, null);
        product_banner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tvBannerNumber != null) {
                    // Modulo folds any page position back onto the list: position 7 with 3 images
                    // gives 7 % 3 + 1 = 2, shown as 2/3.
                    tvBannerNumber.setText((position % imgList.size() + 1) + "/" + imgList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 品牌信息
     */
    private void showBrandView() {
        // Fills the brand logo, Chinese name and follower count from productBean's brand, with the
        // count taken from getModifyuser and suffixed with 人. The button text, 关注 when hasFavor is
        // 0 and 取消关注 otherwise, is what onViewClicked checks to choose follow or unfollow.
        GlideUtils.loadImage(getActivity(), productBean.getBrand().getBrandLogo(), ivBrand);
        tvBrandName.setText(productBean.getBrand().getBrandCname());
        tvBrandFollowCount.setText(productBean.getBrand().getModifyuser() + "人");
        if (productBean.getBrand().getHasFavor() == 0) {
            btnBrandCollect.setText("关注");
        } else {
            btnBrandCollect.setText("取消关注");
        }
    }

    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // Called by svSwitch when its slide state changes. OPEN tells the detail fragment to show
        // its page and posts GoodsDetailPageEvent true; any other state posts false for
        // subscribers elsewhere.
        if (status == SlideDetailsLayout.Status.OPEN) {
            //打开了
            goodsDetailFragment.showThisPage();
            //发送广播
            EventBus.getDefault().post(new GoodsDetailPageEvent(true));
        } else {
            //关闭
            EventBus.getDefault().post(new GoodsDetailPageEvent(false));
        }
    }

    /**
     * The like, coupon list and brand follow branches require BaseApplication.isLogin and
     * otherwise open LoginActivity. The attributes and comments branches open their screens
     * directly. Every branch that reaches productBean assumes loadContent has run.
     */
    @OnClick({R.id.iv_like, R.id.iv_coupon_more, R.id.tv_size_form, R.id.tv_goods_attrs_more, R.id.tv_comment_look, R.id.btn_brand_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_like:
                //收藏按钮：包括加入和取消
                if (BaseApplication.isLogin()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("pid", productBean.getProductId() + "");
                    // hasFavor 0 means not yet favourited, so the click adds; otherwise it
                    // removes. On success the flag and icon are flipped locally, which sends the
                    // next click down the opposite branch, and CollectGoodsEvent is posted.
                    if (productBean.getHasFavor() == 0) {
                        //添加收藏
                        ServiceManger.getInstance().addGoodsCollect(map, new BaseRequestCallback<ResultCommonBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onSuccess(ResultCommonBean bean) {
                                if (bean != null) {
                                    if (TextUtils.equals("1", bean.getResult().getResult())) {
                                        RxToast.info("收藏成功");
                                        EventBus.getDefault().post(new CollectGoodsEvent());
                                        productBean.setHasFavor(1);
                                        ivLike.setImageResource(R.drawable.ic_like_sel);
                                    } else {
                                        RxToast.showToast(bean.getResult().getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                // The progress dialog stays up for the request and is dismissed in
                                // onEnd.
                                mDialog.showProgressDialog("加载中……");
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                mDialog.dissmissDialog();
                            }
                        });
                    } else {
                        //取消收藏
                        ServiceManger.getInstance().removeGoodsCollect(map, new BaseRequestCallback<ResultCommonBean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            @Override
                            public void onSuccess(ResultCommonBean bean) {
                                if (bean != null) {
                                    if (TextUtils.equals("1", bean.getResult().getResult())) {
                                        RxToast.info("取消收藏成功");
                                        EventBus.getDefault().post(new CollectGoodsEvent());
                                        productBean.setHasFavor(0);
                                        ivLike.setImageResource(R.drawable.ic_like);
                                    } else {
                                        RxToast.showToast(bean.getResult().getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                mDialog.showProgressDialog("加载中……");
                            }

                            @Override
                            public void onEnd() {
                                super.onEnd();
                                mDialog.dissmissDialog();
                            }
                        });
                    }
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.iv_coupon_more:
                //优惠券
                if (BaseApplication.isLogin()) {
                    startActivity(new Intent(getContext(), GoodsCouponListActivity.class).putExtra("productId", productBean.getProductId() + ""));
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.tv_goods_attrs_more:
                //参数更多
                startActivity(new Intent(getContext(), GoodsAttrsActivity.class).putExtra("attrsList", productBean));
                break;
            case R.id.tv_comment_look:
                //查看更多评论
                startActivity(new Intent(getContext(), GoodsCommentActivity.class).putExtra("productId", productBean.getProductId() + ""));
                break;
            case R.id.btn_brand_collect:
                //收藏品牌
                if (BaseApplication.isLogin()) {
                    // The button text, not a flag, decides the call; followBrand and
                    // cancelFollowBrand set it to the opposite text on success.
                    if (TextUtils.equals(btnBrandCollect.getText().toString(), "关注")) {
                        followBrand();
                    } else {
                        cancelFollowBrand();
                    }
                } else {
                    ActivityUtil.startToActivity(getActivity(), LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 关注品牌
     */
    private void followBrand() {
        // Sends brandId to followBrand. On result 1 it posts CollectBrandEvent, toasts and
        // switches the button to 取消关注 so the next click unfollows. Other codes toast the server
        // message and leave the text as it was.
        Map<String, String> map = new HashMap<>();
        map.put("brandId", productBean.getBrand().getBrandId() + "");
        ServiceManger.getInstance().followBrand(map, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResultCommonBean bean) {
                if (bean != null) {
                    if (TextUtils.equals("1", bean.getResult().getResult())) {
                        //发送广播
                        EventBus.getDefault().post(new CollectBrandEvent());
                        RxToast.info("关注成功");
                        btnBrandCollect.setText("取消关注");
                    } else {
                        RxToast.info(bean.getResult().getMessage());
                    }
                }
            }
        });
    }

    /**
     * 取消关注品牌
     */
    private void cancelFollowBrand() {
        // Mirrors followBrand through followDeleteBrand; success sets the button back to 关注 so the
        // next click follows again.
        Map<String, String> map = new HashMap<>();
        map.put("brandId", productBean.getBrand().getBrandId() + "");
        ServiceManger.getInstance().followDeleteBrand(map, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(ResultCommonBean bean) {
                if (bean != null) {
                    if (TextUtils.equals("1", bean.getResult().getResult())) {
                        RxToast.info("取消成功");
                        //发送广播
                        EventBus.getDefault().post(new CollectBrandEvent());
                        btnBrandCollect.setText("关注");
                    } else {
                        RxToast.info(bean.getResult().getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unbinds once and clears the handle so a repeat call skips it; the unregister below pairs
        // with the register in onCreateView.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        //取消订阅
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 监听使用余额抵扣发过来的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsedAccountBalanceEvent(UsedAccountBalanceEvent event) {
    }
}
