/*
 * Connects ApplyGetActivity to its layout. The constructor looks up five views by id into the
 * activity's package-visible fields and makes send_valid_btn and get_all_money_text call
 * sendValidCode and setAllMoneyToWithdraw through DebouncingOnClickListener. unbind clears the
 * fields and listeners and may be called only once.
 */
package com.valvovan.app.modulemine.impl.userAccount.withdrawApply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.modulemine.R;

/****
 * @function   申请提现
 * 
 */
public class ApplyGetActivity_ViewBinding<T extends ApplyGetActivity> implements Unbinder {
 protected T target;

 /**
  * These are kept so unbind can detach the click listeners after the target's fields have been
  * nulled.
  */
 private View view2131493712;
 private View view2131493238;

 @UiThread
 public ApplyGetActivity_ViewBinding(final T target, View source) {
  this.target = target;

  target.phone_number =
    Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
  View view;
  // findRequiredView throws when source lacks the id, so a layout without these views fails here
  // rather than later through a null field.
  view = Utils.findRequiredView(source, R.id.send_valid_btn, "field 'send_valid_btn' and method 'sendValidCode'");
  target.send_valid_btn = Utils.castView(view, R.id.send_valid_btn, "field 'send_valid_btn'", TextView.class);
  view2131493712 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View v) {
    target.sendValidCode();
   }
  });
  target.validate_number =
    Utils.findRequiredViewAsType(source, R.id.validate_number, "field 'validate_number'", EditText.class);
  view = Utils.findRequiredView(source, R.id.get_all_money_text, "field 'get_all_money_text' and method 'setAllMoneyToWithdraw'");
  target.get_all_money_text = Utils.castView(view, R.id.get_all_money_text, "field 'get_all_money_text'", Button.class);
  view2131493238 = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
   @Override
   public void doClick(View v) {
    target.setAllMoneyToWithdraw();
   }
  });
  target.page_title_back_rip =
    Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
 }

 @Override
 @CallSuper
 public void unbind() {
  T target = this.target;
  // A second unbind finds target null and throws.
  if (target == null) throw new IllegalStateException("Bindings already cleared.");

  target.phone_number = null;
  target.send_valid_btn = null;
  target.validate_number = null;
  target.get_all_money_text = null;
  target.page_title_back_rip = null;

  view2131493712.setOnClickListener(null);
  view2131493712 = null;
  view2131493238.setOnClickListener(null);
  view2131493238 = null;

  this.target = null;
 }
}
