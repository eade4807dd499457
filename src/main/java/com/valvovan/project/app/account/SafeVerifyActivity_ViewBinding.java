/*
 * Connects SafeVerifyActivity's annotated fields and click method to its layout. The constructor
 * runs from ButterKnife.bind in onCreate and finds each of the eight views by id in the source
 * view, assigning it to the activity. The clear icon, the SMS request label and the next button
 * also get a debouncing listener that forwards to onViewClicked, and their views are kept. unbind
 * nulls every field, removes and drops those three listeners, then clears target, so a second call
 * throws.
 */
package com.valvovan.project.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class SafeVerifyActivity_ViewBinding<T extends SafeVerifyActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value is how unbind recognises an
   * earlier call.
   */
  protected T target;

  private View cleanCodeClickView;

  private View tvGetSmsVerifyCodeClickView;

  private View btnNextClickView;

  @UiThread
  public SafeVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no such id or the view is of another type, and
    // the quoted text names the field in the error.
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.viewVerifyCodeImg = Utils.findRequiredViewAsType(source, R.id.view_verify_code_img, "field 'viewVerifyCodeImg'", ImageView.class);
    target.etVerifyCodeImg = Utils.findRequiredViewAsType(source, R.id.et_verify_code_img, "field 'etVerifyCodeImg'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // The same view serves both as the field value and as the click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.clean_code, "field 'cleanCode' and method 'onViewClicked'");
    target.cleanCode = Utils.castView(view, R.id.clean_code, "field 'cleanCode'", ImageView.class);
    cleanCodeClickView = view;
    // Each listener calls the single onViewClicked, which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_sms_verify_code, "field 'tvGetSmsVerifyCode' and method 'onViewClicked'");
    target.tvGetSmsVerifyCode = Utils.castView(view, R.id.tv_get_sms_verify_code, "field 'tvGetSmsVerifyCode'", TextView.class);
    tvGetSmsVerifyCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleNameTv = null;
    target.etMobile = null;
    target.viewVerifyCodeImg = null;
    target.etVerifyCodeImg = null;
    target.etVerifyCode = null;
    target.cleanCode = null;
    target.tvGetSmsVerifyCode = null;
    target.btnNext = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    cleanCodeClickView.setOnClickListener(null);
    cleanCodeClickView = null;
    tvGetSmsVerifyCodeClickView.setOnClickListener(null);
    tvGetSmsVerifyCodeClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;

    this.target = null;
  }
}
