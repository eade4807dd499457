/*
 * Connects a GoodsDetailCouponAdapter.CouponViewHolder to its item view: the constructor looks up
 * the required coupon view by id and stores it in the holder, and unbind clears that field and the
 * stored target.
 */
package com.valvovan.app.basexiu.coupon.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.coupon.view.Coupon1View;

public class GoodsDetailCouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
  private GoodsDetailCouponAdapter.CouponViewHolder target;

  @UiThread
  public GoodsDetailCouponAdapter$CouponViewHolder_ViewBinding(
      GoodsDetailCouponAdapter.CouponViewHolder target, View source) {
    this.target = target;

    target.detailCouponItemView = Utils.findRequiredViewAsType(source, R.id.detail_coupon_item_view, "field 'detailCouponItemView'", Coupon1View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailCouponAdapter.CouponViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailCouponItemView = null;
  }
}
