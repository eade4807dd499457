/*
 * Connects an integral list row holder to its three text views by id, and later detaches them. The
 * constructor assigns each holder field from the row view. Unbind clears those fields and the
 * target, so it can run only once.
 */
package com.valvovan.project.app.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class IntegralListAdapter$ViewHolder_ViewBinding<T extends IntegralListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or the view found is
    // not a TextView.
    target.tvIntegralOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_order_number, "field 'tvIntegralOrderNumber'", TextView.class);
    target.tvIntegralTime = Utils.findRequiredViewAsType(source, R.id.tv_integral_time, "field 'tvIntegralTime'", TextView.class);
    target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntegralOrderNumber = null;
    target.tvIntegralTime = null;
    target.tvIntegralCount = null;

    this.target = null;
  }
}
