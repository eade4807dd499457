/*
 * Connects ShowFragment's view fields and two click handlers to views found by id in a source
 * view, and undoes this in unbind. The constructor fills six fields with typed lookups that must
 * succeed. It then attaches debouncing click listeners to the two offline-screen buttons, which
 * call toRefreshBtn and toSetBtn. unbind nulls the fields, removes both listeners and clears
 * target, so a second call throws.
 */
package com.valvovan.app.moduleshow.newShow.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.advImagecycleView.AdvImageCycleView;
import com.pla.XSwipeRefreshLayout;
import com.psts.PagerSlidingTabStrip;
import com.scrollablelayoutlib.ScrollableLayout;
import com.ralvono.NoScrollViewPager;
import com.valvovan.app.moduleshow.R;

public class ShowFragment_ViewBinding<T extends ShowFragment> implements Unbinder {
  protected T target;

  /**
   * view2131493991 and view2131493992 keep the two button views so that unbind can detach their
   * listeners.
   */
  private View view2131493991;

  private View view2131493992;

  @UiThread
  public ShowFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is absent or the view has another
    // type; the quoted field name is used in the message.
    target.recommendFocusView = Utils.findRequiredViewAsType(source, R.id.recommened_focus_view, "field 'recommendFocusView'", AdvImageCycleView.class);
    target.commCategoryMenuPager = Utils.findRequiredViewAsType(source, R.id.comm_category_menu_pager, "field 'commCategoryMenuPager'", PagerSlidingTabStrip.class);
    target.showPager = Utils.findRequiredViewAsType(source, R.id.show_pager, "field 'showPager'", NoScrollViewPager.class);
    target.showTitleFloatLayout = Utils.findRequiredViewAsType(source, R.id.show_title_float_layout, "field 'showTitleFloatLayout'", ScrollableLayout.class);
    target.xiuShowNotNetworkLayout = Utils.findRequiredViewAsType(source, R.id.xiu_show_not_network_layout, "field 'xiuShowNotNetworkLayout'", RelativeLayout.class);
    target.showListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.show_list_swipe_layout, "field 'showListSwipeLayout'", XSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.xiu_not_network_refresh_btn, "method 'toRefreshBtn'");
    view2131493991 = view;
    // The debouncing listener filters rapid repeated clicks before it calls the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRefreshBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.xiu_not_network_set_btn, "method 'toSetBtn'");
    view2131493992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetBtn();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendFocusView = null;
    target.commCategoryMenuPager = null;
    target.showPager = null;
    target.showTitleFloatLayout = null;
    target.xiuShowNotNetworkLayout = null;
    target.showListSwipeLayout = null;

    view2131493991.setOnClickListener(null);
    view2131493991 = null;
    view2131493992.setOnClickListener(null);
    view2131493992 = null;

    this.target = null;
  }
}
