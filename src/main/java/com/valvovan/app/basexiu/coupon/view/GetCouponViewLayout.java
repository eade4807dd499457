/*
 * Lays out coupon views in one of three shapes: a single full-width view, two views sharing one
 * row equally, or a horizontal RecyclerView fed by an adapter. Each shape replaces whatever was
 * there before, since every add method starts with removeAllViews. The constructor makes the
 * layout GONE, and none of these methods changes its visibility.
 */
package com.valvovan.app.basexiu.coupon.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvovan.app.basexiu.utils.SHelper;

/**
 * 优惠券区域: holds one coupon, a pair side by side, or a sideways list of three and more.
 * Hidden until coupons are put in.
 */
public class GetCouponViewLayout extends LinearLayout {

    private boolean needTopAndBottom = true;

    public GetCouponViewLayout(Context context) {
        this(context, null);
    }

    public GetCouponViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        // Runs after super so left and right padding from XML attributes stay and only top and
        // bottom are set.
        applyPadding();
    }

    /** Whether the area keeps its space above and below the coupons. */
    public void setNeedTopAndBottom(boolean need) {
        needTopAndBottom = need;
        // Re-applies the padding at once, so a change made after the coupons are added still takes
        // effect.
        applyPadding();
    }

    private void applyPadding() {
        int space = needTopAndBottom ? SHelper.dip2px(getContext(), 10) : 0;
        setPadding(getPaddingLeft(), space, getPaddingRight(), space);
    }

    public void addCouponView(View couponView) {
        removeAllViews();
        addView(couponView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addCouponViews(View first, View second) {
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // Zero width with weight 1 on both children splits the row equally, e.g. two 180px halves
        // of a 360px row.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        row.addView(first, lp);
        row.addView(second, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCouponAdapter(RecyclerView.Adapter adapter) {
        removeAllViews();
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
