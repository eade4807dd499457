/*
 * Binds the views of one order-detail goods row into the fields of an adapter ViewHolder, and
 * later clears them. The constructor looks up each view by id inside the row's root view, casts it
 * to the field's widget type and keeps the holder. `unbind` then sets every bound field to null
 * and forgets the holder. `unbind` may run once per binding; a second call finds no holder and
 * throws.
 */
package com.valvovan.project.app.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class OrderDetailGoodsListAdapter$ViewHolder_ViewBinding<T extends OrderDetailGoodsListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is null once `unbind` has run, which is how a
   * repeated `unbind` is detected.
   */
  protected T target;

  @UiThread
  public OrderDetailGoodsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different widget type makes the lookup
    // fail, with the quoted field name in the error, instead of leaving the field null.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.rlOrderGoodsLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_goods_layout, "field 'rlOrderGoodsLayout'", RelativeLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_size, "field 'tvGoodsSize'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tv_leave_message, "field 'tvLeaveMessage'", TextView.class);
    target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
    target.llMessageLayout = Utils.findRequiredViewAsType(source, R.id.ll_message_layout, "field 'llMessageLayout'", LinearLayout.class);
    target.btnExchangeRefund = Utils.findRequiredViewAsType(source, R.id.btn_exchange_refund, "field 'btnExchangeRefund'", Button.class);
    target.btnEvaluate = Utils.findRequiredViewAsType(source, R.id.btn_evaluate, "field 'btnEvaluate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same thirteen fields the constructor set, so the holder no longer references the
    // row's views.
    target.ivGoods = null;
    target.rlOrderGoodsLayout = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvGoodsType = null;
    target.tvGoodsSize = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvLeaveMessage = null;
    target.llOperation = null;
    target.llMessageLayout = null;
    target.btnExchangeRefund = null;
    target.btnEvaluate = null;

    // Dropping the holder reference marks this binding as spent for the guard above.
    this.target = null;
  }
}
