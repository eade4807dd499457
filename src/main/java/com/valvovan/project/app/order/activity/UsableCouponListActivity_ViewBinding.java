/*
 * Looks up the four views of the usable-coupon layout by id, stores them on a
 * UsableCouponListActivity, and clears them again on unbind. No listeners are attached here, so
 * unbind only has to null the fields.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class UsableCouponListActivity_ViewBinding<T extends UsableCouponListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UsableCouponListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is of
    // another type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_listView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.coupon_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind can run only once, because a second call finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvNoCoupon = null;

    this.target = null;
  }
}
