/*
 * Binds ModifyPwdActivity's seven view fields and routes clicks on five of them to the single
 * onViewClicked, which tells them apart by view id. The five are the two clear icons, the two eye
 * icons and the modify button. Each clickable view is kept in its own field so unbind can remove
 * exactly those listeners before it clears target.
 */
package com.valvovan.project.app.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * One reference per clicked view. The two EditTexts get no listener here; their watchers are
   * added by the activity's initEvent, so unbind does not remove them.
   */
  private View cleanOldPwdClick;
  private View showOldPwdClick;
  private View cleanPwdClick;
  private View showPwdClick;
  private View modifyClick;

  @UiThread
  public ModifyPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The password EditTexts carry no click binding, so each is looked up and type-checked in one
    // call, which throws if the id is missing or the type differs.
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPwd'", EditText.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings.
    view = Utils.findRequiredView(source, R.id.clean_old_password, "field 'mIvCleanOldPwf' and method 'onViewClicked'");
    target.mIvCleanOldPwf = Utils.castView(view, R.id.clean_old_password, "field 'mIvCleanOldPwf'", ImageView.class);
    cleanOldPwdClick = view;
    // Every listener here is debounced, so rapid repeat taps on any of the five views are filtered
    // before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_old_pwd, "field 'mIvShowOldPwd' and method 'onViewClicked'");
    target.mIvShowOldPwd = Utils.castView(view, R.id.iv_show_old_pwd, "field 'mIvShowOldPwd'", ImageView.class);
    showOldPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The new-password field is bound between the old-password views and the new-password views.
    // Order does not matter because each lookup is independent.
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_password, "field 'mIvCleanPwf' and method 'onViewClicked'");
    target.mIvCleanPwf = Utils.castView(view, R.id.clean_password, "field 'mIvCleanPwf'", ImageView.class);
    cleanPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    showPwdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_modify, "field 'mBtModify' and method 'onViewClicked'");
    target.mBtModify = Utils.castView(view, R.id.bt_modify, "field 'mBtModify'", Button.class);
    modifyClick = view;
    // Whether a tap on the modify button does anything also depends on the enabled state set by
    // the activity's watchers, since a disabled view does not deliver clicks.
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

    // Nulling the fields releases the activity's view references. The listeners are then detached
    // through the views saved in this class, because the target's fields are gone by that point.
    target.mEtOldPwd = null;
    target.mIvCleanOldPwf = null;
    target.mIvShowOldPwd = null;
    target.mEtPwd = null;
    target.mIvCleanPwf = null;
    target.mIvShowPwd = null;
    target.mBtModify = null;

    cleanOldPwdClick.setOnClickListener(null);
    cleanOldPwdClick = null;
    showOldPwdClick.setOnClickListener(null);
    showOldPwdClick = null;
    cleanPwdClick.setOnClickListener(null);
    cleanPwdClick = null;
    showPwdClick.setOnClickListener(null);
    showPwdClick = null;
    modifyClick.setOnClickListener(null);
    modifyClick = null;

    // Cleared last, so the check at the top makes a repeated unbind throw instead of dereferencing
    // the already-nulled click fields.
    this.target = null;
  }
}
