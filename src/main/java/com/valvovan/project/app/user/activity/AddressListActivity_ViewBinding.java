/*
 * Looks up the address list screen's three required views in the root view and assigns them to the
 * activity's fields; unbind() nulls those fields and clears the target. No click listeners are set
 * here.
 */
package com.valvovan.project.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressListActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.addressListView = Utils.findRequiredViewAsType(view, R.id.address_listView, "field 'addressListView'", RecyclerView.class);
    target.addressListRefreshLayout = Utils.findRequiredViewAsType(view, R.id.address_list_refreshLayout, "field 'addressListRefreshLayout'", PullToRefreshLayout.class);
    target.btn_add_address = Utils.findRequiredViewAsType(view, R.id.btn_add_address, "field 'btn_add_address'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressListView = null;
    target.addressListRefreshLayout = null;
    target.btn_add_address = null;

    this.target = null;
  }
}
