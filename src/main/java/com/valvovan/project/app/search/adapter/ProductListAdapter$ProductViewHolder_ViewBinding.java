/*
 * Binds the five views of one product list row to the row holder's fields by id, and clears them
 * again in unbind; none of the views get listeners here.
 */
package com.valvovan.project.app.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class ProductListAdapter$ProductViewHolder_ViewBinding<T extends ProductListAdapter.ProductViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ProductListAdapter$ProductViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks the id or the view has another type, so the
        // layout inflated for this holder must contain all five.
        target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", ImageView.class);
        target.productState = Utils.findRequiredViewAsType(source, R.id.product_state, "field 'productState'", ImageView.class);
        target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
        target.tv_product_brand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tv_product_brand'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here, because target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.productLogo = null;
        target.productState = null;
        target.productTitle = null;
        target.tvProductPrice = null;
        target.tv_product_brand = null;

        this.target = null;
    }
}
