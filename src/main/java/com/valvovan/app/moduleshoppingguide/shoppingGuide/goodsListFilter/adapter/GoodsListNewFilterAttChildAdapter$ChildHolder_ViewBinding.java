/*
 * Connects the six view fields of a ChildHolder to the views with matching ids inside an item
 * view, and later releases them. The constructor looks up each id in source, checks it against the
 * expected widget class and stores it on the target. unbind clears those same fields and then
 * drops the target, so each binding can be unbound only once.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshoppingguide.R;

public class GoodsListNewFilterAttChildAdapter$ChildHolder_ViewBinding<T extends GoodsListNewFilterAttChildAdapter.ChildHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListNewFilterAttChildAdapter$ChildHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, and the message names the field. A layout that lacks the
    // id, or uses a different widget class for it, fails here instead of leaving the field null.
    target.goodsFilterGridviewNameTxt = Utils.findRequiredViewAsType(source, R.id.goods_filter_gridview_name_txt, "field 'goodsFilterGridviewNameTxt'", TextView.class);
    target.goodsFilterGridviewCountTxt = Utils.findRequiredViewAsType(source, R.id.goods_filter_gridview_count_txt, "field 'goodsFilterGridviewCountTxt'", TextView.class);
    target.goodsFilterGridviewLayout = Utils.findRequiredViewAsType(source, R.id.goods_filter_gridview_layout, "field 'goodsFilterGridviewLayout'", LinearLayout.class);
    target.filterBrandItemText = Utils.findRequiredViewAsType(source, R.id.filter_brand_item_text, "field 'filterBrandItemText'", TextView.class);
    target.brandSelectedIv = Utils.findRequiredViewAsType(source, R.id.brand_selected_iv, "field 'brandSelectedIv'", ImageView.class);
    target.brandSelectedLv = Utils.findRequiredViewAsType(source, R.id.brand_selected_lv, "field 'brandSelectedLv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step of this method sets target to null, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsFilterGridviewNameTxt = null;
    target.goodsFilterGridviewCountTxt = null;
    target.goodsFilterGridviewLayout = null;
    target.filterBrandItemText = null;
    target.brandSelectedIv = null;
    target.brandSelectedLv = null;

    this.target = null;
  }
}
