/*
 * Connects ResetPwdActivity's annotated fields and click method to its layout. The constructor
 * runs from ButterKnife.bind in the activity's onCreate. It looks up each view by id in the source
 * view and stores it in the activity's field, and for the three clickable views it also keeps the
 * view and attaches a debouncing listener that forwards to onViewClicked. unbind reverses this: it
 * nulls the fields, removes the listeners and kept references, and clears target, so a second call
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

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect that the bindings were already cleared.
   */
  protected T target;

  private View cleanCodeClickView;

  private View ivShowPwdClickView;

  private View btnSubmitClickView;

  @UiThread
  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etNewPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_confirm, "field 'etNewPwdConfirm'", EditText.class);
    // Clickable views are looked up once, cast for the field, and kept in a ClickView field so
    // unbind can later remove their listeners.
    view = Utils.findRequiredView(source, R.id.clean_code, "field 'cleanCode' and method 'onViewClicked'");
    target.cleanCode = Utils.castView(view, R.id.clean_code, "field 'cleanCode'", ImageView.class);
    cleanCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onViewClicked'");
    target.ivShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'", ImageView.class);
    ivShowPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitClickView = view;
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

    target.tvPhone = null;
    target.etNewPwdConfirm = null;
    target.cleanCode = null;
    target.ivShowPwd = null;
    target.btnSubmit = null;

    // Listeners are removed before the references are dropped; otherwise the views would still
    // call into the unbound activity.
    cleanCodeClickView.setOnClickListener(null);
    cleanCodeClickView = null;
    ivShowPwdClickView.setOnClickListener(null);
    ivShowPwdClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;

    this.target = null;
  }
}
