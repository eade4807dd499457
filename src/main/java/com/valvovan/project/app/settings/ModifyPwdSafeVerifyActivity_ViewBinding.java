/*
 * Binds ModifyPwdSafeVerifyActivity's view fields from the layout with ButterKnife and routes
 * clicks on the clear icon, the code-request label and the next button into onViewClicked. The
 * constructor finds each view, casts it and keeps the clickable ones, so unbind can detach their
 * listeners and drop every reference.
 */
package com.valvovan.project.app.settings;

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

public class ModifyPwdSafeVerifyActivity_ViewBinding<T extends ModifyPwdSafeVerifyActivity> implements Unbinder {
  protected T target;

  private View cleanCodeRef;
  private View tvGetSmsRef;
  private View btnNextRef;

  @UiThread
  public ModifyPwdSafeVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout lacking any of these views fails at bind time.
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_code, "field 'cleanCode' and method 'onViewClicked'");
    target.cleanCode = Utils.castView(view, R.id.clean_code, "field 'cleanCode'", ImageView.class);
    // The raw view is kept in its own field because unbind still needs it after the target's
    // fields are nulled.
    cleanCodeRef = view;
    // The debouncing listener suppresses rapid repeated clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_sms_verify_code, "field 'tvGetSmsVerifyCode' and method 'onViewClicked'");
    target.tvGetSmsVerifyCode = Utils.castView(view, R.id.tv_get_sms_verify_code, "field 'tvGetSmsVerifyCode'", TextView.class);
    tvGetSmsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextRef = view;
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
    // A second unbind throws, since the first one nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.titleNameTv = null;
    target.etVerifyCode = null;
    target.cleanCode = null;
    target.tvGetSmsVerifyCode = null;
    target.btnNext = null;

    cleanCodeRef.setOnClickListener(null);
    cleanCodeRef = null;
    tvGetSmsRef.setOnClickListener(null);
    tvGetSmsRef = null;
    btnNextRef.setOnClickListener(null);
    btnNextRef = null;

    this.target = null;
  }
}
