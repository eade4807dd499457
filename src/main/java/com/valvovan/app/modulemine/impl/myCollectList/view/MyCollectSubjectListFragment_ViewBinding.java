/*
 * Connects the fragment's four view fields to views in the inflated layout by id, and clears them
 * again on unbind. The fragment's ButterKnife.bind call reaches this class, so binding has to
 * happen before any of these fields are read.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.modulemine.R;

public class MyCollectSubjectListFragment_ViewBinding<T extends MyCollectSubjectListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectSubjectListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mList = Utils.findRequiredViewAsType(source, R.id.my_collect_common_list, "field 'mList'", RecyclerView.class);
    target.no_data_collect_layout = Utils.findRequiredViewAsType(source, R.id.no_data_collect_layout, "field 'no_data_collect_layout'", LinearLayout.class);
    target.not_data_tv = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'not_data_tv'", TextView.class);
    target.mDownRefresh = Utils.findRequiredViewAsType(source, R.id.my_collect_common_refresh, "field 'mDownRefresh'", XSwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the views, so the views can be
    // collected while the fragment lives on.
    target.mList = null;
    target.no_data_collect_layout = null;
    target.not_data_tv = null;
    target.mDownRefresh = null;

    this.target = null;
  }
}
