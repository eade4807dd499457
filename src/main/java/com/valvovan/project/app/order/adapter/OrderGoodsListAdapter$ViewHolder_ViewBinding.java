/*
 * Binds the eight views of an order goods row to the holder's fields and clears them again. The
 * constructor looks up each view by id inside the row's root view and casts it to the field's
 * type. unbind nulls the same fields and then drops the target. Build it once per holder on the UI
 * thread, and call unbind at most once.
 */
package com.valvovan.project.app.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class OrderGoodsListAdapter$ViewHolder_ViewBinding<T extends OrderGoodsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderGoodsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the same holder's fields.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type, so a layout change shows up here at bind time.
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvGoodsSize = Utils.findRequiredViewAsType(source, R.id.tv_goods_size, "field 'tvGoodsSize'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.llMessageLayout = Utils.findRequiredViewAsType(source, R.id.ll_message_layout, "field 'llMessageLayout'", LinearLayout.class);
    target.etLeaveMessage = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'etLeaveMessage'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsDesc = null;
    target.tvGoodsSize = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.llMessageLayout = null;
    target.etLeaveMessage = null;

    // Clearing the target releases the holder and makes any later unbind call throw.
    this.target = null;
  }
}
