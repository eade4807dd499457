/*
 * Fills the text, grid and "all brands" button fields of BrandAdapter.ViewHolder from a row view
 * and nulls them on unbind. Binding throws if any of the three ids is missing from the layout.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.commLib.widget.NewGridview;

public class BrandAdapter$ViewHolder_ViewBinding<T extends BrandAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BrandAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.brandItemText = Utils.findRequiredViewAsType(source, R.id.brand_item_text, "field 'brandItemText'", TextView.class);
    target.brandItemGridview = Utils.findRequiredViewAsType(source, R.id.brand_item_gridview, "field 'brandItemGridview'", NewGridview.class);
    // Any layout bound this way must contain search_all_brand_btn, so a row layout without the
    // button cannot use this holder.
    target.searchAllBrandBtn = Utils.findRequiredViewAsType(source, R.id.search_all_brand_btn, "field 'searchAllBrandBtn'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.brandItemText = null;
    target.brandItemGridview = null;
    target.searchAllBrandBtn = null;

    // Clearing target marks the binding as spent, which makes a repeated unbind throw.
    this.target = null;
  }
}
