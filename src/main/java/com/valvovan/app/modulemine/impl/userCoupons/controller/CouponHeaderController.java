package com.valvovan.app.modulemine.impl.userCoupons.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;

/**
 * Inflates the coupon list header once. attachTo adds that same view, so attach it to one
 * list only. A null list is ignored.
 */
public class CouponHeaderController {
    private Activity mActivity;
    private View mHeaderView;
    private TextView coupon_free_recommend_tv;

    public CouponHeaderController(Activity activity) {
        this.mActivity = activity;
        initHeaderView();
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.module_mine_coupons_header_layout, null);
        coupon_free_recommend_tv = (TextView) mHeaderView.findViewById(R.id.coupon_free_recommend_tv);
        coupon_free_recommend_tv.setText("优惠券");

    }

    public void attachTo(ListView listView) {
        if (listView != null) {
            listView.addHeaderView(mHeaderView);
        }
    }


}
