/*
 * Connects an OrderListActivity to the views of its inflated layout and clears those links again.
 * The constructor finds each required view by id and casts it to the field's type. A lookup fails
 * when a view is missing or of the wrong type. It also installs debouncing click listeners on the
 * title share button and the back image, which forward to searchBtnClick and clickBack. unbind
 * nulls the activity's view fields and removes both listeners. It can run only once, because it
 * clears target at the end.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pla.XSwipeRefreshLayout;
import com.pla.progress.CircularProgressBar;
import com.valvovan.app.moduleshopping.R;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the share button's view so unbind can remove its click listener; it is separate from the
   * activity field of the same name.
   */
  private View pageTitleIcon;

  /**
   * Holds the back image's view for the same reason, since the activity keeps no field for it.
   */
  private View view2131493528;

  @UiThread
  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_goods_list, "field 'mRecyclerView'", RecyclerView.class);
    target.page_title_name_text = Utils.findRequiredViewAsType(source, R.id.page_title_name_text, "field 'page_title_name_text'", TextView.class);
    target.order_list_refresh = Utils.findRequiredViewAsType(source, R.id.order_list_refresh, "field 'order_list_refresh'", XSwipeRefreshLayout.class);
    target.order_list_progressbar = Utils.findRequiredViewAsType(source, R.id.order_list_progressbar, "field 'order_list_progressbar'", CircularProgressBar.class);
    target.mNotPayListLayout = Utils.findRequiredViewAsType(source, R.id.comm_not_pay_list_layout, "field 'mNotPayListLayout'", RelativeLayout.class);
    target.comm_not_pay_list_tv = Utils.findRequiredViewAsType(source, R.id.comm_not_pay_list_tv, "field 'comm_not_pay_list_tv'", TextView.class);
    // One lookup serves both the field and the click handler, so the button is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.page_title_share, "field 'pageTitleIcon' and method 'searchBtnClick'");
    target.pageTitleIcon = Utils.castView(view, R.id.page_title_share, "field 'pageTitleIcon'", Button.class);
    pageTitleIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_title_back_img, "method 'clickBack'");
    view2131493528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing anything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.page_title_name_text = null;
    target.order_list_refresh = null;
    target.order_list_progressbar = null;
    target.mNotPayListLayout = null;
    target.comm_not_pay_list_tv = null;
    target.pageTitleIcon = null;

    pageTitleIcon.setOnClickListener(null);
    pageTitleIcon = null;
    view2131493528.setOnClickListener(null);
    view2131493528 = null;

    this.target = null;
  }
}
