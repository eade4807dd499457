/*
 * Connects CommonActivity's three view fields to the views in source and routes clicks on the
 * clean row to onViewClicked. unbind undoes both.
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

public class CommonActivity_ViewBinding<T extends CommonActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view after the target's fields are
   * nulled.
   */
  private View llCleanClick;

  @UiThread
  public CommonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvVerCode = Utils.findRequiredViewAsType(source, R.id.tv_ver_code, "field 'tvVerCode'", TextView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", TextView.class);
    // Looked up once as a plain View because it backs both the field and the click binding.
    // castView then checks that it is a LinearLayout, and a missing id throws.
    view = Utils.findRequiredView(source, R.id.ll_clean, "field 'llClean' and method 'onViewClicked'");
    target.llClean = Utils.castView(view, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    llCleanClick = view;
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
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVerCode = null;
    target.tvClean = null;
    target.llClean = null;

    llCleanClick.setOnClickListener(null);
    llCleanClick = null;

    this.target = null;
  }
}
