/*
 * Connects LoginActivity's annotated fields to views found under a source View and sends clicks on
 * ten of them to onViewClicked. The constructor looks up each view by id and type and keeps the
 * clickable ones in private fields, so unbind can detach their listeners later. unbind then nulls
 * every target field and listener, and a second call throws because target is already cleared.
 */
package com.valvovan.project.app.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

/**
 * T lets this binding accept LoginActivity or a subclass, and target is held only from
 * construction until unbind.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these ten View fields holds one clickable view so that unbind can remove its listener.
   * They are set in the constructor and cleared in unbind.
   */
  private View view2131820957;

  private View view2131820959;

  private View view2131820960;

  private View view2131820961;

  private View view2131820962;

  private View view2131820953;

  private View view2131820954;

  private View view2131820955;

  private View view2131820949;

  private View view2131820951;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    // Each clickable view is found once, cast for its field, stored, and then given a listener,
    // and the local variable view is reused for the next one.
    view = Utils.findRequiredView(source, R.id.iv_clean_phone, "field 'mIvCleanPhone' and method 'onViewClicked'");
    target.mIvCleanPhone = Utils.castView(view, R.id.iv_clean_phone, "field 'mIvCleanPhone'", ImageView.class);
    view2131820957 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clean_password, "field 'mCleanPassword' and method 'onViewClicked'");
    target.mCleanPassword = Utils.castView(view, R.id.clean_password, "field 'mCleanPassword'", ImageView.class);
    view2131820959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    view2131820960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    view2131820961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPassword' and method 'onViewClicked'");
    target.mForgetPassword = Utils.castView(view, R.id.forget_password, "field 'mForgetPassword'", TextView.class);
    view2131820962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'mIvLoginQQ' and method 'onViewClicked'");
    target.mIvLoginQQ = Utils.castView(view, R.id.iv_login_qq, "field 'mIvLoginQQ'", ImageView.class);
    view2131820953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'mIvLoginWx' and method 'onViewClicked'");
    target.mIvLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'mIvLoginWx'", ImageView.class);
    view2131820954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wb, "field 'mIvLoginWb' and method 'onViewClicked'");
    target.mIvLoginWb = Utils.castView(view, R.id.iv_login_wb, "field 'mIvLoginWb'", ImageView.class);
    view2131820955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType and are not kept in private fields,
    // since there is no listener to remove.
    target.titleBackBtn = Utils.findRequiredViewAsType(source, R.id.title_back_btn, "field 'titleBackBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_layout, "field 'titleBackLayout' and method 'onViewClicked'");
    target.titleBackLayout = Utils.castView(view, R.id.title_back_layout, "field 'titleBackLayout'", RelativeLayout.class);
    view2131820949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_1, "field 'titleIv1' and method 'onViewClicked'");
    target.titleIv1 = Utils.castView(view, R.id.title_iv_1, "field 'titleIv1'", TextView.class);
    view2131820951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.service = Utils.findRequiredViewAsType(source, R.id.service, "field 'service'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references into the view tree and returns them to
    // their state before binding.
    target.mLogo = null;
    target.mEtMobile = null;
    target.mIvCleanPhone = null;
    target.mEtPassword = null;
    target.mCleanPassword = null;
    target.mIvShowPwd = null;
    target.mBtnLogin = null;
    target.mForgetPassword = null;
    target.mIvLoginQQ = null;
    target.mIvLoginWx = null;
    target.mIvLoginWb = null;
    target.titleBackBtn = null;
    target.titleBackLayout = null;
    target.titleIv1 = null;
    target.service = null;
    target.content = null;

    // Each listener is removed before its field is cleared, in the same order the constructor set
    // them.
    view2131820957.setOnClickListener(null);
    view2131820957 = null;
    view2131820959.setOnClickListener(null);
    view2131820959 = null;
    view2131820960.setOnClickListener(null);
    view2131820960 = null;
    view2131820961.setOnClickListener(null);
    view2131820961 = null;
    view2131820962.setOnClickListener(null);
    view2131820962 = null;
    view2131820953.setOnClickListener(null);
    view2131820953 = null;
    view2131820954.setOnClickListener(null);
    view2131820954 = null;
    view2131820955.setOnClickListener(null);
    view2131820955 = null;
    view2131820949.setOnClickListener(null);
    view2131820949 = null;
    view2131820951.setOnClickListener(null);
    view2131820951 = null;

    // Clearing target last is what makes a repeated unbind hit the IllegalStateException above.
    this.target = null;
  }
}
