/*
 * Looks up the fragment's RecyclerView and PullToRefreshLayout by id in the inflated view, assigns
 * them to its fields, and sets them back to null on unbind.
 */
package com.valvovan.project.app.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class RefundListFragment_ViewBinding<T extends RefundListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RefundListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.orderListView = Utils.findRequiredViewAsType(source, R.id.order_listView, "field 'orderListView'", RecyclerView.class);
    target.myOrderRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myOrder_refreshLayout, "field 'myOrderRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null; the fragment avoids this by nulling
    // its unbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment's view fields are null, which is why its callbacks check
    // myOrderRefreshLayout for null.
    target.orderListView = null;
    target.myOrderRefreshLayout = null;

    this.target = null;
  }
}
