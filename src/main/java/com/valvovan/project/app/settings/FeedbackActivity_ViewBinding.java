/*
 * Binds FeedbackActivity's three view fields. It forwards after-text-changed events from the
 * feedback box to editTextDetailChange and forwards submit clicks to onViewClicked. unbind removes
 * the watcher and the click listener, nulls the fields and clears target, so a second call throws.
 */
package com.valvovan.project.app.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the feedback EditText so unbind can remove the watcher from it. No click listener is set
   * on this view.
   */
  private View etFeedbackClick;
  /**
   * Kept as a field because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher etFeedbackTextWatcher;
  private View btSubmitClick;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_feedback, "field 'etFeedback' and method 'editTextDetailChange'");
    target.etFeedback = Utils.castView(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    etFeedbackClick = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks do nothing, matching
    // the AFTER_TEXT_CHANGED callback chosen on editTextDetailChange.
    etFeedbackTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.editTextDetailChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etFeedbackTextWatcher);
    // The counter label has no listener, so it is looked up and cast in one step, and a missing id
    // throws.
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitClick = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked, which
    // limits duplicate submit requests from one quick double tap.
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
    // A repeated unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFeedback = null;
    target.tvTextLength = null;
    target.btSubmit = null;

    ((TextView) etFeedbackClick).removeTextChangedListener(etFeedbackTextWatcher);
    etFeedbackTextWatcher = null;
    etFeedbackClick = null;

    // The listener is detached through the saved view because target.btSubmit has already been
    // nulled above.
    btSubmitClick.setOnClickListener(null);
    btSubmitClick = null;

    this.target = null;
  }
}
