/*
 * Connects OrderListFragment's three bound view fields to the views in the inflated layout and
 * releases them again. The constructor looks each view up by id and requires it to exist with the
 * expected type. unbind sets those fields to null and may be called only once per binding: a
 * second call throws IllegalStateException.
 */
package com.valvovan.project.app.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.order_listView, "field 'orderListView'", RecyclerView.class);
    target.myOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myOrder_refreshLayout, "field 'myOrderRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so this check is what catches a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBottom = null;
    target.orderListView = null;
    target.myOrderRefreshLayout = null;

    this.target = null;
  }
}
