/*
 * Assigns CollectGoodsListFragment's recyclerView and refreshLayout fields to the views with ids
 * order_listView and myOrder_refreshLayout found under the given root view; unbind clears them
 * again.
 */
package com.valvovan.project.app.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class CollectGoodsListFragment_ViewBinding<T extends CollectGoodsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectGoodsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_listView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.myOrder_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws. The fragment nulls its unbinder after calling it once, and the
    // target reference is dropped here so the binding no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
