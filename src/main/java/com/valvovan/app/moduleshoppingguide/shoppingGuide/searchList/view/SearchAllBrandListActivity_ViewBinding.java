/*
 * Connects a SearchAllBrandListActivity to its layout. The constructor stores the sidebar grid,
 * brand list, swipe layout, back ripple and title views in the activity's fields and wires the
 * right search button to onClick through a debounced listener. unbind clears both. Any id missing
 * from the layout, or a view of the wrong class, makes the constructor throw.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.commLib.widget.NewGridview;

public class SearchAllBrandListActivity_ViewBinding<T extends SearchAllBrandListActivity> implements Unbinder {
  protected T target;

  private View searchRightButtonView;

  @UiThread
  public SearchAllBrandListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchAllBrandSidebarList = Utils.findRequiredViewAsType(source, R.id.search_all_brand_sidebar_list, "field 'searchAllBrandSidebarList'", NewGridview.class);
    target.searchAllBrandLv = Utils.findRequiredViewAsType(source, R.id.search_all_brand_lv, "field 'searchAllBrandLv'", ListView.class);
    target.searchAllBrandListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.search_all_brand_list_swipe_layout, "field 'searchAllBrandListSwipeLayout'", XSwipeRefreshLayout.class);
    target.pageTitleBackRip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'pageTitleBackRip'", RippleView.class);
    target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
    // The search button has no field in the activity; it is kept here only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.search_right_button, "method 'onClick'");
    searchRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchAllBrandSidebarList = null;
    target.searchAllBrandLv = null;
    target.searchAllBrandListSwipeLayout = null;
    target.pageTitleBackRip = null;
    target.pageTitleText1 = null;

    // Removing the listener drops its captured reference to the activity before the view reference
    // itself is released.
    searchRightButtonView.setOnClickListener(null);
    searchRightButtonView = null;

    this.target = null;
  }
}
