/*
 * Connects IntegralActivity's four annotated view fields to the views in a layout and disconnects
 * them again. The constructor looks each field up by id in source and casts it to the field's
 * type, failing with the field's name in the message if a view is missing or of the wrong type.
 * unbind sets the same fields to null and then clears target.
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

public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.navigationbarRl = Utils.findRequiredViewAsType(source, R.id.navigationbar_rl, "field 'navigationbarRl'", LinearLayout.class);
    target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
    target.stlIntegral = Utils.findRequiredViewAsType(source, R.id.stl_integral, "field 'stlIntegral'", SlidingTabLayout.class);
    target.vpIntegral = Utils.findRequiredViewAsType(source, R.id.vp_integral, "field 'vpIntegral'", ViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationbarRl = null;
    target.tvIntegralCount = null;
    target.stlIntegral = null;
    target.vpIntegral = null;

    this.target = null;
  }
}
