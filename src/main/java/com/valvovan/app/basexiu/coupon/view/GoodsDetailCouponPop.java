/*
 * A bottom popup listing the goods' coupons in a vertical RecyclerView whose adapter is given the
 * coupon list and the anchor view; a close button dismisses it. Constructing it also shows it, so
 * the anchor must already be attached to a window.
 */
package com.valvovan.app.basexiu.coupon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.adapter.GoodsDetailCouponAdapter;

import java.util.List;

/**
 * 商品详情的领券弹窗: the goods' coupons from the bottom of the screen, each claimed on tap.
 * It shows itself over the window of the anchor view when made.
 */
public class GoodsDetailCouponPop extends PopupWindow {

    public GoodsDetailCouponPop(Context context, View anchor, List<StationCouponInfo> coupons) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.comm_goods_detail_coupon_pop, null);
        RecyclerView list = (RecyclerView) content.findViewById(R.id.coupon_pop_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new GoodsDetailCouponAdapter(context, coupons, anchor));
        content.findViewById(R.id.coupon_pop_close).setOnClickListener(v -> dismiss());
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the back key close the popup, and with outside touch plus a background
        // drawable a tap outside dismisses it too.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Pinned to the bottom edge at zero offset, full width, with its height wrapping the list.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
