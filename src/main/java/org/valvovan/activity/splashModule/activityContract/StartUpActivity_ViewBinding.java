/*
 * The constructor finds the ivFlash view in source, casts it to ImageView and stores it in the
 * target's startUpIv. unbind() sets that field to null and drops the reference to the target. A
 * second unbind() call throws.
 */
package org.valvovan.activity.splashModule.activityContract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.basexiu.R;

/**
 * ButterKnife binding for StartUpActivity: fills its splash image field, and unbind() clears it.
 */
public class StartUpActivity_ViewBinding<T extends StartUpActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StartUpActivity_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, and the
    // quoted field name appears in that error message.
    target.startUpIv = Utils.findRequiredViewAsType(source, R.id.ivFlash, "field 'startUpIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding cannot be used again; the second call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.startUpIv = null;
    this.target = null;
  }
}
