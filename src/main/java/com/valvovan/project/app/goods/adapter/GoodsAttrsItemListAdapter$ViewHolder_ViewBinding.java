/*
 * Sets the two text fields of a GoodsAttrsItemListAdapter.ViewHolder from its row and clears them
 * on unbind; a missing id or a non-TextView at either id makes the constructor throw
 * IllegalStateException.
 */
package com.valvovan.project.app.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class GoodsAttrsItemListAdapter$ViewHolder_ViewBinding<T extends GoodsAttrsItemListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsAttrsItemListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAttrsName = Utils.findRequiredViewAsType(source, R.id.tv_attrs_name, "field 'tvAttrsName'", TextView.class);
    target.tvAttrsValue = Utils.findRequiredViewAsType(source, R.id.tv_attrs_value, "field 'tvAttrsValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The holder reference is nulled last, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAttrsName = null;
    target.tvAttrsValue = null;

    this.target = null;
  }
}
