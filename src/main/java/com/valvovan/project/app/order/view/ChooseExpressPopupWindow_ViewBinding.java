/*
 * Binds the popup's rvExpress RecyclerView from the source view and clears it again. The
 * constructor throws if rv_express is absent from the layout. unbind nulls the field and the
 * stored target, so a second unbind call throws instead of running twice.
 */
package com.valvovan.project.app.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class ChooseExpressPopupWindow_ViewBinding<T extends ChooseExpressPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseExpressPopupWindow_ViewBinding(final T target, View source) {
    this.target = target;

    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvExpress = null;

    this.target = null;
  }
}
