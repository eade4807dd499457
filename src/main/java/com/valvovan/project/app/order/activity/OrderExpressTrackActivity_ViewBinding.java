/*
 * Binds the five views of the express-track screen into an OrderExpressTrackActivity by id,
 * checking each one's type. unbind() clears those fields and the target. A second unbind() throws
 * because target is then null.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class OrderExpressTrackActivity_ViewBinding<T extends OrderExpressTrackActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderExpressTrackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvExpressCom = Utils.findRequiredViewAsType(source, R.id.tv_express_com, "field 'tvExpressCom'", TextView.class);
    target.tvExpressId = Utils.findRequiredViewAsType(source, R.id.tv_express_id, "field 'tvExpressId'", TextView.class);
    target.tvExpresser = Utils.findRequiredViewAsType(source, R.id.tv_expresser, "field 'tvExpresser'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.rvTrack = Utils.findRequiredViewAsType(source, R.id.rv_track, "field 'rvTrack'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target marks bindings that were already cleared. Repeating unbind is an error
    // rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvExpressCom = null;
    target.tvExpressId = null;
    target.tvExpresser = null;
    target.tvPhone = null;
    target.rvTrack = null;

    this.target = null;
  }
}
