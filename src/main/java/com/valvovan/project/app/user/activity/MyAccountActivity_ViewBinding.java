/*
 * Connects MyAccountActivity's four view fields to views found by id in source: the navigation
 * bar, the tab strip, the pager and the balance text. Each lookup fails if a view is missing or
 * has the wrong type. unbind sets all four fields to null and then drops the target. A second
 * unbind therefore finds no target and throws IllegalStateException.
 */
package com.valvovan.project.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.valvovan.project.app.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationbarRl = Utils.findRequiredViewAsType(source, R.id.navigationbar_rl, "field 'navigationbarRl'", LinearLayout.class);
    target.stlIntegral = Utils.findRequiredViewAsType(source, R.id.stl_integral, "field 'stlIntegral'", SlidingTabLayout.class);
    target.vpIntegral = Utils.findRequiredViewAsType(source, R.id.vp_integral, "field 'vpIntegral'", ViewPager.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationbarRl = null;
    target.stlIntegral = null;
    target.vpIntegral = null;
    target.tvAccountBalance = null;

    this.target = null;
  }
}
