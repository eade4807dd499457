/*
 * Binds eight views of the goods list screen from a source view onto fields of the target
 * activity, and later clears them. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType, which throws when a view is missing and names the quoted field.
 * unbind nulls the same eight fields and then drops the held target. Calls must come in order:
 * construct once, then unbind at most once, because a second unbind throws.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.moduleshoppingguide.R;

public class SearchCategoryGoodsListActivity_ViewBinding<T extends SearchCategoryGoodsListActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled in; null means unbind has already run.
   */
  protected T target;

  @UiThread
  public SearchCategoryGoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups fill public fields on the target, so these ids must exist in whatever view the
    // activity passes as source.
    target.baseGoodslistTitle = Utils.findRequiredViewAsType(source, R.id.base_goodslist_title, "field 'baseGoodslistTitle'", FrameLayout.class);
    target.baseGoodslistAdv = Utils.findRequiredViewAsType(source, R.id.base_goodslist_adv, "field 'baseGoodslistAdv'", FrameLayout.class);
    target.baseGoodslistTab = Utils.findRequiredViewAsType(source, R.id.base_goodslist_tab, "field 'baseGoodslistTab'", FrameLayout.class);
    target.baseGoodslistShoppingCart = Utils.findRequiredViewAsType(source, R.id.base_goodslist_shopping_cart, "field 'baseGoodslistShoppingCart'", FrameLayout.class);
    target.baseGoodslistFloatSv = Utils.findRequiredViewAsType(source, R.id.base_goodslist_float_sv, "field 'baseGoodslistFloatSv'", ScrollableLayout.class);
    target.baseGoodslistNotData = Utils.findRequiredViewAsType(source, R.id.base_goodslist_not_data, "field 'baseGoodslistNotData'", LinearLayout.class);
    target.baseGoodslistFragment = Utils.findRequiredViewAsType(source, R.id.base_goodslist_fragment, "field 'baseGoodslistFragment'", FrameLayout.class);
    target.baseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently nulling fields on an activity that is no
    // longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseGoodslistTitle = null;
    target.baseGoodslistAdv = null;
    target.baseGoodslistTab = null;
    target.baseGoodslistShoppingCart = null;
    target.baseGoodslistFloatSv = null;
    target.baseGoodslistNotData = null;
    target.baseGoodslistFragment = null;
    target.baseLayout = null;

    // Clearing the reference last lets the guard above detect repeated calls.
    this.target = null;
  }
}
