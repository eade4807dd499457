/*
 * Connects MessageListActivity's two view fields to views found by id in source, and clears them
 * again. The constructor fails if a view is missing or has the wrong type. unbind sets both fields
 * to null and drops the target, so a second unbind throws IllegalStateException instead of passing
 * silently.
 */
package com.valvovan.project.app.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_listView, "field 'messageListView'", RecyclerView.class);
    target.messageListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_list_refreshLayout, "field 'messageListRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageListView = null;
    target.messageListRefreshLayout = null;

    this.target = null;
  }
}
