/*
 * Binds the seventeen views of a refund row to the holder's fields and clears them again. The
 * constructor finds each view by id in the row's root view and casts it to the field's type.
 * unbind nulls every field it set and then drops the target. Create one per holder on the UI
 * thread, and call unbind at most once.
 */
package com.valvovan.project.app.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class OrderRefundListAdapter$ViewHolder_ViewBinding<T extends OrderRefundListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields this binding fills and later clears. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public OrderRefundListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The target is stored first so that unbind works on the same holder the constructor filled.
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has the wrong view type, so any mismatch
    // with the row layout fails here when the holder is built.
    target.tvOrderRefundNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_number, "field 'tvOrderRefundNumber'", TextView.class);
    target.tvOrderRefundStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_refund_status, "field 'tvOrderRefundStatus'", TextView.class);
    // These fields hold the goods part of the row: image, name, description, type, size, type
    // layout, price and count.
    target.ivRefundGoods = Utils.findRequiredViewAsType(source, R.id.iv_refund_goods, "field 'ivRefundGoods'", ImageView.class);
    target.tvRefundGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_name, "field 'tvRefundGoodsName'", TextView.class);
    target.tvRefundGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_desc, "field 'tvRefundGoodsDesc'", TextView.class);
    target.tvRefundGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_type, "field 'tvRefundGoodsType'", TextView.class);
    target.tvRefundGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_size, "field 'tvRefundGoodsSize'", TextView.class);
    target.llRefundType = Utils.findRequiredViewAsType(source, R.id.ll_refund_type, "field 'llRefundType'", LinearLayout.class);
    target.tvRefundGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_price, "field 'tvRefundGoodsPrice'", TextView.class);
    target.tvRefundGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_refund_goods_count, "field 'tvRefundGoodsCount'", TextView.class);
    // These fields hold the status part: the arrow and the two status texts.
    target.ivStatusArrow = Utils.findRequiredViewAsType(source, R.id.iv_status_arrow, "field 'ivStatusArrow'", ImageView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    target.tvCheckStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_check_status_desc, "field 'tvCheckStatusDesc'", TextView.class);
    // Both action buttons are bound here. The adapter sets their click handlers and visibility on
    // each bind.
    target.btnRefundCancelApply = Utils.findRequiredViewAsType(source, R.id.btn_refund_cancel_apply, "field 'btnRefundCancelApply'", Button.class);
    target.btnRefundDeliveryNumber = Utils.findRequiredViewAsType(source, R.id.btn_refund_delivery_number, "field 'btnRefundDeliveryNumber'", Button.class);
    // These are the clickable content area and the container that holds the two buttons.
    target.llRefundItemContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_refund_item_content_layout, "field 'llRefundItemContentLayout'", LinearLayout.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_button_layout, "field 'llButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled so the holder no longer references the row's
    // views.
    target.tvOrderRefundNumber = null;
    target.tvOrderRefundStatus = null;
    target.ivRefundGoods = null;
    target.tvRefundGoodsName = null;
    target.tvRefundGoodsDesc = null;
    target.tvRefundGoodsType = null;
    target.tvRefundGoodsSize = null;
    target.llRefundType = null;
    target.tvRefundGoodsPrice = null;
    target.tvRefundGoodsCount = null;
    target.ivStatusArrow = null;
    target.tvCheckStatus = null;
    target.tvCheckStatusDesc = null;
    target.btnRefundCancelApply = null;
    target.btnRefundDeliveryNumber = null;
    target.llRefundItemContentLayout = null;
    target.llButtonLayout = null;

    // Dropping the target marks this binding as used up.
    this.target = null;
  }
}
