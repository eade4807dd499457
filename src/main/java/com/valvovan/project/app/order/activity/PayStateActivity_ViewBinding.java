/*
 * Binds PayStateActivity's views onto its fields and routes taps on both buttons to the single
 * onViewClicked(View) method, which tells them apart by id. The constructor fills every field from
 * source; unbind nulls them, detaches both listeners and clears target, so a second unbind throws.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class PayStateActivity_ViewBinding<T extends PayStateActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the home button so unbind can detach its listener after the target's field is cleared;
   * the next field does the same for the order button.
   */
  private View view2131821052;

  private View view2131821053;

  @UiThread
  public PayStateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imPayState = Utils.findRequiredViewAsType(source, R.id.im_pay_state, "field 'imPayState'", ImageView.class);
    target.txPayState = Utils.findRequiredViewAsType(source, R.id.tx_pay_state, "field 'txPayState'", TextView.class);
    target.txPayTime = Utils.findRequiredViewAsType(source, R.id.tx_pay_time, "field 'txPayTime'", TextView.class);
    target.txPayOrderId = Utils.findRequiredViewAsType(source, R.id.tx_pay_order_id, "field 'txPayOrderId'", TextView.class);
    target.txPayOrderAmount = Utils.findRequiredViewAsType(source, R.id.tx_pay_order_amount, "field 'txPayOrderAmount'", TextView.class);
    target.txPayOrderType = Utils.findRequiredViewAsType(source, R.id.tx_pay_order_type, "field 'txPayOrderType'", TextView.class);
    target.txPayOrderTime = Utils.findRequiredViewAsType(source, R.id.tx_pay_order_time, "field 'txPayOrderTime'", TextView.class);
    // The button is looked up once as a plain View for the listener and then cast, so the field
    // and the listener share one view; a missing id or a non-Button view fails here with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.bt_back_to_home, "field 'btBackToHome' and method 'onViewClicked'");
    target.btBackToHome = Utils.castView(view, R.id.bt_back_to_home, "field 'btBackToHome'", Button.class);
    view2131821052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id; the debouncing base
        // class drops a rapid second click.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back_to_order, "field 'btBackToOrder' and method 'onViewClicked'");
    target.btBackToOrder = Utils.castView(view, R.id.bt_back_to_order, "field 'btBackToOrder'", Button.class);
    view2131821053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the fields and listeners below would already be
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imPayState = null;
    target.txPayState = null;
    target.txPayTime = null;
    target.txPayOrderId = null;
    target.txPayOrderAmount = null;
    target.txPayOrderType = null;
    target.txPayOrderTime = null;
    target.btBackToHome = null;
    target.btBackToOrder = null;

    view2131821052.setOnClickListener(null);
    view2131821052 = null;
    view2131821053.setOnClickListener(null);
    view2131821053 = null;

    this.target = null;
  }
}
