/*
 * Binds AccountSafeActivity's user-id text and change-password row from a root view, and sends the
 * row's clicks to onViewClicked through a debounced listener. unbind clears both fields and the
 * listener, and throws IllegalStateException if the bindings were already cleared.
 */
package com.valvovan.project.app.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener after target's fields are nulled.
   */
  private View llModifyPwdView;

  @UiThread
  public AccountSafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_pwd, "field 'llModifyPwd' and method 'onViewClicked'");
    target.llModifyPwd = Utils.castView(view, R.id.ll_modify_pwd, "field 'llModifyPwd'", LinearLayout.class);
    llModifyPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails at once instead of running with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserId = null;
    target.llModifyPwd = null;

    llModifyPwdView.setOnClickListener(null);
    llModifyPwdView = null;

    this.target = null;
  }
}
