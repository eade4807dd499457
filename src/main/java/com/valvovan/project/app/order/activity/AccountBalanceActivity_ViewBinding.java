/*
 * Wires AccountBalanceActivity's layout into its five view fields and routes clicks on the confirm
 * and verify-code buttons to target.onViewClicked through debouncing listeners. Those two buttons
 * are also kept in private fields so unbind can detach their listeners. unbind then nulls the
 * activity's fields and the target itself, and throws if it is called a second time.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class AccountBalanceActivity_ViewBinding<T extends AccountBalanceActivity> implements Unbinder {
  protected T target;

  private View view2131820780;

  private View view2131820783;

  /**
   * Every listed id must exist in source, otherwise findRequiredView throws with the quoted field
   * description. Each lookup is independent, so the binding order does not matter.
   */
  @UiThread
  public AccountBalanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    view2131820780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    target.etUsedAmount = Utils.findRequiredViewAsType(source, R.id.et_used_amount, "field 'etUsedAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'btnGetVerifyCode' and method 'onViewClicked'");
    target.btnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'btnGetVerifyCode'", Button.class);
    view2131820783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMobileVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verify_code, "field 'etMobileVerifyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnConfirm = null;
    target.tvAccountBalance = null;
    target.etUsedAmount = null;
    target.btnGetVerifyCode = null;
    target.etMobileVerifyCode = null;

    // Each listener is detached before its reference is dropped, so the buttons' listeners no
    // longer keep the activity reachable.
    view2131820780.setOnClickListener(null);
    view2131820780 = null;
    view2131820783.setOnClickListener(null);
    view2131820783 = null;

    this.target = null;
  }
}
