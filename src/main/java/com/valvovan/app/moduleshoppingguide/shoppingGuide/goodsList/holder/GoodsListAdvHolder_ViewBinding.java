/*
 * Wires the six view fields of GoodsListAdvHolder to views found by id in an inflated layout, and
 * clears them again on unbind. The constructor looks up each id in source and casts it to the
 * field's type. unbind nulls the same fields and drops the target, so a binding can be unbound
 * only once.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.basexiu.coupon.view.GetCouponViewLayout;
import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListAdvHolder_ViewBinding<T extends GoodsListAdvHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsListAdvHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the quoted field when the id is
        // missing from source or the view has another type.
        target.goodsListTopicBrandpic = Utils.findRequiredViewAsType(source, R.id.goods_list_topic_brandpic, "field 'goodsListTopicBrandpic'", ImageView.class);
        target.goodsListBrandpicTime = Utils.findRequiredViewAsType(source, R.id.goods_list_brandpic_time, "field 'goodsListBrandpicTime'", ImageView.class);
        target.goodsListTopicEndtime = Utils.findRequiredViewAsType(source, R.id.goods_list_topic_endtime, "field 'goodsListTopicEndtime'", TextView.class);
        target.goodsListToptimeLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_toptime_layout, "field 'goodsListToptimeLayout'", LinearLayout.class);
        target.goodsListTopview = Utils.findRequiredViewAsType(source, R.id.goods_list_topview, "field 'goodsListTopview'", RelativeLayout.class);
        target.goods_list_coupon_vl = Utils.findRequiredViewAsType(source, R.id.goods_list_coupon_vl,"field 'goods_list_coupon_vl'",GetCouponViewLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.goodsListTopicBrandpic = null;
        target.goodsListBrandpicTime = null;
        target.goodsListTopicEndtime = null;
        target.goodsListToptimeLayout = null;
        target.goodsListTopview = null;
        target.goods_list_coupon_vl = null;

        // Dropping the reference keeps this binding from holding the holder after unbind.
        this.target = null;
    }
}
