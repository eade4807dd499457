/*
 * Generated ButterKnife binding that fills the activity's annotated view fields from the inflated
 * layout and wires a click on the title-bar text to addOrEditBank. The constructor does every
 * lookup at once, and unbind reverses them; unbind can be called only once.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.modulemine.R;

public class BankAccountManagerActivity_ViewBinding<T extends BankAccountManagerActivity> implements Unbinder {
  protected T target;

  private View rightTextView;

  @UiThread
  public BankAccountManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails at bind time.
    target.bank_account_list_layout = Utils.findRequiredViewAsType(source, R.id.bank_account_list_layout, "field 'bank_account_list_layout'", RelativeLayout.class);
    target.bank_account_list_default_layout = Utils.findRequiredViewAsType(source, R.id.bank_account_list_default_layout, "field 'bank_account_list_default_layout'", LinearLayout.class);
    target.bank_account_manage_listview = Utils.findRequiredViewAsType(source, R.id.bank_account_manage_listview, "field 'bank_account_manage_listview'", ListView.class);
    View view;
    // right_text is looked up once and serves as both the field and the click source. The view is
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'addOrEditBank'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    rightTextView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a fast double tap does
    // not call addOrEditBank twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addOrEditBank();
      }
    });
    target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bank_account_list_layout = null;
    target.bank_account_list_default_layout = null;
    target.bank_account_manage_listview = null;
    target.right_text = null;
    target.page_title_text_1 = null;
    target.page_title_back_rip = null;

    // Removing the listener stops a later click from reaching an activity that is no longer bound.
    rightTextView.setOnClickListener(null);
    rightTextView = null;

    this.target = null;
  }
}
