/*
 * ButterKnife binding for PayRecordHoder. The constructor looks up the three pay-record TextViews
 * in source by id and assigns them to the holder, and unbind clears them again.
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshopping.R;

public class PayRecordAdapter$PayRecordHoder_ViewBinding<T extends PayRecordAdapter.PayRecordHoder> implements Unbinder {
  protected T target;

  @UiThread
  public PayRecordAdapter$PayRecordHoder_ViewBinding(T target, View source) {
    this.target = target;

    target.mPayAmount = Utils.findRequiredViewAsType(source, R.id.pay_record_item_money, "field 'mPayAmount'", TextView.class);
    target.mPayMethod = Utils.findRequiredViewAsType(source, R.id.pay_record_item_paymethod, "field 'mPayMethod'", TextView.class);
    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.pay_record_item_time, "field 'mPayTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPayAmount = null;
    target.mPayMethod = null;
    target.mPayTime = null;

    this.target = null;
  }
}
