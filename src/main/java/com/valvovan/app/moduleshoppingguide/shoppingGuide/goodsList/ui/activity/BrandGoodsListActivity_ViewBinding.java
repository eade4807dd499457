/*
 * Binds a BrandGoodsListActivity's eight layout fields to views found by id under a source view,
 * and later clears them. The constructor looks each id up with Utils.findRequiredViewAsType, which
 * fails when a view is missing or has another type. unbind nulls the same fields and then drops
 * the target, so it belongs after construction and only once.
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

public class BrandGoodsListActivity_ViewBinding<T extends BrandGoodsListActivity> implements Unbinder {
    /**
     * Kept until unbind; a null here marks the binding as already cleared.
     */
    protected T target;

    @UiThread
    public BrandGoodsListActivity_ViewBinding(T target, View source) {
        this.target = target;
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
        // A second unbind finds target null and throws, so callers must not unbind twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its view references after unbind, and the
        // binding keeps no view of its own.
        target.baseGoodslistTitle = null;
        target.baseGoodslistAdv = null;
        target.baseGoodslistTab = null;
        target.baseGoodslistShoppingCart = null;
        target.baseGoodslistFloatSv = null;
        target.baseGoodslistNotData = null;
        target.baseGoodslistFragment = null;
        target.baseLayout = null;

        this.target = null;
    }
}
