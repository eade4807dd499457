/*
 * Copies the splash screen's icon view from the given root view into the activity's field, and
 * clears that field on unbind; unbind works once, and a second call throws.
 */
package com.valvovan.project.app.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is absent from source or the found view
    // is not an ImageView.
    target.mSpIcon = Utils.findRequiredViewAsType(source, R.id.iv_sp_icon, "field 'mSpIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpIcon = null;

    this.target = null;
  }
}
