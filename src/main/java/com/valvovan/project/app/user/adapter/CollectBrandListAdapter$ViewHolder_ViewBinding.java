/*
 * Binds the five views of a brand row into the holder's fields by resource id, and sets them back
 * to null on unbind. unbind works once, because a repeat finds no target and throws
 * IllegalStateException.
 */
package com.valvovan.project.app.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class CollectBrandListAdapter$ViewHolder_ViewBinding<T extends CollectBrandListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public CollectBrandListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the field is never left null.
    target.ivBrand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'ivBrand'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.tvBrandDesc = Utils.findRequiredViewAsType(source, R.id.tv_brand_desc, "field 'tvBrandDesc'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBrand = null;
    target.tvBrandName = null;
    target.tvBrandDesc = null;
    target.btnFollow = null;
    target.layout = null;

    // Releases the holder reference after all of its fields are cleared.
    this.target = null;
  }
}
