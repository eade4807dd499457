/*
 * Abstract base for filter pages that declares setup hooks and wires a back view to close the
 * page. onStart calls onPageStart after the inherited start, and subclasses must call
 * setBackClickListener themselves.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.view;

import android.view.View;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;

public abstract class IFilterNewBaseActivity extends BaseNewBaseActivity {
    protected abstract void initViews();
    protected abstract void initData();

    protected abstract View getBackView();

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    // Closes the page when the back view is tapped
    protected void setBackClickListener() {
        View v = getBackView();
        if (v != null) {
            // A RippleView closes the page on ripple completion rather than on click; a null back
            // view gets no listener.
            if (v instanceof RippleView) {
                ((RippleView) v).setOnRippleCompleteListener(e -> finish());
            } else {
                v.setOnClickListener(e -> finish());
            }
        }
    }
}
