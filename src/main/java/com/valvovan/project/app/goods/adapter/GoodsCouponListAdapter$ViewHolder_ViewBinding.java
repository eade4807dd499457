/*
 * Connects the view fields of a GoodsCouponListAdapter.ViewHolder to the child views of one
 * inflated coupon row, and later clears them. The constructor looks up each view by id under
 * source and stores it in the matching holder field. unbind nulls those same fields and drops the
 * stored target, so each binding can be released only once.
 */
package com.valvovan.project.app.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class GoodsCouponListAdapter$ViewHolder_ViewBinding<T extends GoodsCouponListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public GoodsCouponListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife throws if an id is missing from source or the view has another type, and the
    // message names the field, so a layout change surfaces here at row creation.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.ll_amount = Utils.findRequiredViewAsType(source, R.id.ll_amount, "field 'll_amount'", LinearLayout.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvCouponCondition = Utils.findRequiredViewAsType(source, R.id.tv_coupon_condition, "field 'tvCouponCondition'", TextView.class);
    target.tvCouponUse = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use, "field 'tvCouponUse'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than silently nulling fields on a holder that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.ll_amount = null;
    target.ll_status = null;
    target.tvCouponAmount = null;
    target.tvCouponCondition = null;
    target.tvCouponUse = null;
    target.tvCouponTime = null;
    target.tv_status = null;
    target.iv_status = null;

    // Dropping the reference lets the holder be collected and arms the guard above.
    this.target = null;
  }
}
