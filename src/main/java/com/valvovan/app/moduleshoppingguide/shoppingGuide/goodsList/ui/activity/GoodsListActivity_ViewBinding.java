/*
 * ButterKnife view binding for GoodsListActivity: the constructor looks up each view by id in
 * source and assigns it to the matching field of the target activity, throwing when a view is
 * missing or has another type. unbind reverses this by clearing those fields.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListActivity_ViewBinding<T extends GoodsListActivity> implements Unbinder {
  /**
   * Set to null by unbind; this marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public GoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.baseGoodslistTitle = Utils.findRequiredViewAsType(source, R.id.base_goodslist_title, "field 'baseGoodslistTitle'", FrameLayout.class);
    target.baseGoodslistAdv = Utils.findRequiredViewAsType(source, R.id.base_goodslist_adv, "field 'baseGoodslistAdv'", FrameLayout.class);
    target.baseGoodslistTab = Utils.findRequiredViewAsType(source, R.id.base_goodslist_tab, "field 'baseGoodslistTab'", FrameLayout.class);
    target.baseGoodslistShoppingCart = Utils.findRequiredViewAsType(source, R.id.base_goodslist_shopping_cart, "field 'baseGoodslistShoppingCart'", FrameLayout.class);
    target.baseGoodslistFloatSv = Utils.findRequiredViewAsType(source, R.id.base_goodslist_float_sv, "field 'baseGoodslistFloatSv'", ScrollableLayout.class);
    target.baseGoodslistFragment = Utils.findRequiredViewAsType(source, R.id.base_goodslist_fragment, "field 'baseGoodslistFragment'", FrameLayout.class);
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseGoodslistTitle = null;
    target.baseGoodslistAdv = null;
    target.baseGoodslistTab = null;
    target.baseGoodslistShoppingCart = null;
    target.baseGoodslistFloatSv = null;
    target.baseGoodslistFragment = null;
    target.baseLayout = null;

    // Dropping the reference lets the activity be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
