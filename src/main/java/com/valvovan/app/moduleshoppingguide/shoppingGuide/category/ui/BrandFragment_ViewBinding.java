/*
 * Binds BrandFragment's views for ButterKnife: the constructor looks up four required views by id
 * into the fragment's fields and routes clicks on the search button to target.onClick through a
 * DebouncingOnClickListener. unbind clears those fields, detaches the click listener and nulls
 * target, so a second unbind throws IllegalStateException.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.commLib.widget.NewGridview;

public class BrandFragment_ViewBinding<T extends BrandFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View search_right_button;

    @UiThread
    public BrandFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted description when a view is missing or of
        // another type.
        target.searchAllBrandSidebarList = Utils.findRequiredViewAsType(source, R.id.search_all_brand_sidebar_list , "field 'searchAllBrandSidebarList'", NewGridview.class);
        target.searchAllBrandLv = Utils.findRequiredViewAsType(source, R.id.search_all_brand_lv, "field 'searchAllBrandLv'", ListView.class);
        target.searchAllBrandListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.search_all_brand_list_swipe_layout, "field 'searchAllBrandListSwipeLayout'", XSwipeRefreshLayout.class);
        target.pageTitleBackRip =  Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
        search_right_button = Utils.findRequiredView(source, R.id.search_right_button, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        search_right_button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.searchAllBrandSidebarList = null;
        target.searchAllBrandLv = null;
        target.searchAllBrandListSwipeLayout = null;
        target.pageTitleBackRip = null;
        search_right_button.setOnClickListener(null);
        search_right_button = null;

        this.target = null;
    }
}
