/*
 * Binds the views of OrderLogisticsListActivity's layout onto the activity's fields and sends
 * clicks on the mobile-number text view to its onViewClicked method. The constructor looks each
 * view up in source and assigns it to target, and unbind undoes that by nulling the fields and
 * removing the listener, so unbind can succeed only once.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class OrderLogisticsListActivity_ViewBinding<T extends OrderLogisticsListActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the clickable mobile view so unbind can detach its listener after the target's field has
   * been cleared.
   */
  private View view2131820966;

  @UiThread
  public OrderLogisticsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception quoting this description if the id is absent
    // from source or the view has the wrong type, so a layout mismatch shows up at bind time.
    target.logisticsListView = Utils.findRequiredViewAsType(source, R.id.logistics_listView, "field 'logisticsListView'", RecyclerView.class);
    target.logisticsListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.logistics_list_refreshLayout, "field 'logisticsListRefreshLayout'", PullToRefreshLayout.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'tvLogisticsName'", TextView.class);
    target.tvLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.tv_logistics_number, "field 'tvLogisticsNumber'", TextView.class);
    target.tvLogisticsSend = Utils.findRequiredViewAsType(source, R.id.tv_logistics_send, "field 'tvLogisticsSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logistics_mobile, "field 'tvLogisticsMobile' and method 'onViewClicked'");
    target.tvLogisticsMobile = Utils.castView(view, R.id.tv_logistics_mobile, "field 'tvLogisticsMobile'", TextView.class);
    view2131820966 = view;
    // The debouncing listener drops a repeated click that arrives before it resets, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logisticsListView = null;
    target.logisticsListRefreshLayout = null;
    target.tvLogisticsName = null;
    target.tvLogisticsNumber = null;
    target.tvLogisticsSend = null;
    target.tvLogisticsMobile = null;

    view2131820966.setOnClickListener(null);
    view2131820966 = null;

    this.target = null;
  }
}
