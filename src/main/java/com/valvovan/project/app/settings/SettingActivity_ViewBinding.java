/*
 * Binds the settings screen with ButterKnife: it looks up seven rows and the exit button, stores
 * each in the activity's field and wires every one to onViewClicked. Each view is also held in a
 * private reference. That way unbind can still remove its listener after the activity's fields are
 * nulled, leaving no listener pointing back at the activity.
 */
package com.valvovan.project.app.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, which marks this binding as spent.
   */
  protected T target;

  private View userDataRef;
  private View accountBoundRef;
  private View helperCenterRef;
  private View accountSafeRef;
  private View commonRef;
  private View aboutRef;
  private View feedbackRef;
  /**
   * Holds the exit button, which is found under the bt_modify id.
   */
  private View modifyRef;

  /**
   * The constructor touches views, so it must run on the main thread.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the description text if the layout lacks the id, and castView
    // throws if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.ll_user_data, "field 'llUserData' and method 'onViewClicked'");
    target.llUserData = Utils.castView(view, R.id.ll_user_data, "field 'llUserData'", RelativeLayout.class);
    userDataRef = view;
    // All eight listeners forward to the same onViewClicked, which tells the rows apart by view
    // id. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_bound, "field 'llAccountBound' and method 'onViewClicked'");
    target.llAccountBound = Utils.castView(view, R.id.ll_account_bound, "field 'llAccountBound'", RelativeLayout.class);
    accountBoundRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_helper_center, "field 'llHelperCenter' and method 'onViewClicked'");
    target.llHelperCenter = Utils.castView(view, R.id.ll_helper_center, "field 'llHelperCenter'", RelativeLayout.class);
    helperCenterRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_safe, "field 'llAccountSafe' and method 'onViewClicked'");
    target.llAccountSafe = Utils.castView(view, R.id.ll_account_safe, "field 'llAccountSafe'", RelativeLayout.class);
    accountSafeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common, "field 'llCommon' and method 'onViewClicked'");
    target.llCommon = Utils.castView(view, R.id.ll_common, "field 'llCommon'", RelativeLayout.class);
    commonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", RelativeLayout.class);
    aboutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", RelativeLayout.class);
    feedbackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bt_modify id fills the btnExitAccount field, so the exit button must carry that id in
    // the layout.
    view = Utils.findRequiredView(source, R.id.bt_modify, "field 'btnExitAccount' and method 'onViewClicked'");
    target.btnExitAccount = Utils.castView(view, R.id.bt_modify, "field 'btnExitAccount'", Button.class);
    modifyRef = view;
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
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the activity's views be collected; activity code that touches them
    // after unbind would hit null.
    target.llUserData = null;
    target.llAccountBound = null;
    target.llHelperCenter = null;
    target.llAccountSafe = null;
    target.llCommon = null;
    target.llAbout = null;
    target.llFeedback = null;
    target.btnExitAccount = null;

    // Listeners are removed through the held views, since the target's fields were just cleared
    // and can no longer reach them.
    userDataRef.setOnClickListener(null);
    userDataRef = null;
    accountBoundRef.setOnClickListener(null);
    accountBoundRef = null;
    helperCenterRef.setOnClickListener(null);
    helperCenterRef = null;
    accountSafeRef.setOnClickListener(null);
    accountSafeRef = null;
    commonRef.setOnClickListener(null);
    commonRef = null;
    aboutRef.setOnClickListener(null);
    aboutRef = null;
    feedbackRef.setOnClickListener(null);
    feedbackRef = null;
    modifyRef.setOnClickListener(null);
    modifyRef = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}
