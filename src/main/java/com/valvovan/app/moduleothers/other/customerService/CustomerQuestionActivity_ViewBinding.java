/*
 * Fills the six view fields of CustomerQuestionActivity from its inflated layout and clears them
 * again. The constructor looks up each view by id with findRequiredViewAsType, which throws if a
 * view is missing or has another type. unbind nulls every field and then the stored target, so the
 * second call throws IllegalStateException.
 */
package com.valvovan.app.moduleothers.other.customerService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleothers.R;

public class CustomerQuestionActivity_ViewBinding<T extends CustomerQuestionActivity> implements Unbinder {
  /**
   * Stays set from construction until unbind. Null means the bindings have already been cleared.
   */
  protected T target;

  @UiThread public CustomerQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
    target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
    target.customerquestion_online_ll = Utils.findRequiredViewAsType(source, R.id.customerquestion_online_ll, "field 'customerquestion_online_ll'", LinearLayout.class);
    target.customerquestion_phone_ll = Utils.findRequiredViewAsType(source, R.id.customerquestion_phone_ll, "field 'customerquestion_phone_ll'", LinearLayout.class);
    target.customerquestion_title_question = Utils.findRequiredViewAsType(source, R.id.customerquestion_title_question, "field 'customerquestion_title_question'", TextView.class);
    target.customerquestion_filldata_ll = Utils.findRequiredViewAsType(source, R.id.customerquestion_filldata_ll, "field 'customerquestion_filldata_ll'", LinearLayout.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page_title_back_rip = null;
    target.pageTitleText1 = null;
    target.customerquestion_online_ll = null;
    target.customerquestion_phone_ll = null;
    target.customerquestion_title_question = null;
    target.customerquestion_filldata_ll = null;

    // Clearing the target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
