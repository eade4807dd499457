/*
 * Shows the promotional header of a goods list: a banner image, an optional countdown to an end
 * time, and a row of coupons. initView inflates the layout and lets ButterKnife fill the @BindView
 * fields. refreshUI casts the data to GoodsListHolderInfo and passes it through bindData to
 * showAdvContent, which sets the visibility of each part from the info. Only the first refresh is
 * drawn, and later ones leave the header as it is.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.coupon.presenter.StationCouponPresenter;
import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;

public class GoodsListAdvHolder extends BaseHolder implements View.OnClickListener {
    @BindView(R.id.goods_list_topic_brandpic)
    ImageView goodsListTopicBrandpic;
    @BindView(R.id.goods_list_brandpic_time)
    ImageView goodsListBrandpicTime;
    @BindView(R.id.goods_list_topic_endtime)
    TextView goodsListTopicEndtime;
    @BindView(R.id.goods_list_toptime_layout)
    LinearLayout goodsListToptimeLayout;
    @BindView(R.id.goods_list_topview)
    RelativeLayout goodsListTopview;
    /**
     * 商品列表优惠券列表容器
     */
    @BindView(R.id.goods_list_coupon_vl)
    GetCouponViewLayout goods_list_coupon_vl;

    /**
     * Set on the first showAdvContent call; while it is true, further calls return before touching
     * any view, so the header keeps the data it was first given.
     */
    private boolean firstRefresh;

    public GoodsListAdvHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View convertView = View.inflate(mCont, R.layout.shopping_guide_goodslist_adv_layout, null);
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    protected void refreshUI(Object data) {
        // The cast throws ClassCastException for any other data type.
        GoodsListHolderInfo info = (GoodsListHolderInfo) data;
        bindData(info);
    }

    protected void bindData(GoodsListHolderInfo info) {
        showAdvContent(info);
    }

    private void showAdvContent(GoodsListHolderInfo info) {
        String bannerPic = info.getBannerPic();
        String endTime = info.getEndTime();
        // Only the exact value 1 turns the countdown on; 0, 2 or any other value hides it.
        final boolean showTimeDown = (info.getIsShowCountDown() == 1);
        // The guard comes after the getters above, so info must be non-null on every call, even on
        // calls that draw nothing.
        if (firstRefresh) return;
        firstRefresh = true;
        if (!Preconditions.isEmptyText(bannerPic)) {
            SHelper.show(goodsListTopicBrandpic);
            BaseImageLoaderUtils.getInstance().displayImage(mCont, goodsListTopicBrandpic,
                    bannerPic, R.drawable.brand_item_logo_default_bg);
        } else {
            SHelper.hide(goodsListTopicBrandpic);
        }

        // The time layout shows only when the end time is non-empty and the countdown flag is set;
        // otherwise it is hidden.
        if (!Preconditions.isEmptyText(endTime) && showTimeDown) {
            // endTime must hold a decimal long; text such as "12:00" makes parseLong throw
            // NumberFormatException.
            long endTimeLong = Long.parseLong(endTime);
            DateUtil.showCountDown(endTimeLong, goodsListToptimeLayout, goodsListTopicEndtime);
            DateUtil.startCountDown(endTimeLong, goodsListToptimeLayout, goodsListTopicEndtime);
            SHelper.show(goodsListToptimeLayout);
        } else {
            SHelper.hide(goodsListToptimeLayout);
        }

        // A new presenter is built for this list and renders it into the container; an empty list
        // leaves the container's visibility as the layout sets it.
        if (!Preconditions.isEmptyList(info.getCouponList())) {
            SHelper.show(goods_list_coupon_vl);
            StationCouponPresenter getCouponPresenter = new StationCouponPresenter(mCont);
            getCouponPresenter.setCoupons(info.getCouponList());
            getCouponPresenter.showCoupons(goods_list_coupon_vl);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
