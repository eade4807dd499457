/*
 * Binds the four view fields of MyCollectShowListListFragment to views found by id in the inflated
 * layout, and clears them again on unbind. The constructor runs on the UI thread once the layout
 * exists.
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

public class MyCollectShowListListFragment_ViewBinding<T extends MyCollectShowListListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectShowListListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.myCollectShowList = Utils.findRequiredViewAsType(source, R.id.my_collect_common_list, "field 'myCollectShowList'", RecyclerView.class);
    target.myCollectShowRefresh = Utils.findRequiredViewAsType(source, R.id.my_collect_common_refresh, "field 'myCollectShowRefresh'", XSwipeRefreshLayout.class);
    target.notDataTv = Utils.findRequiredViewAsType(source, R.id.not_data_tv, "field 'notDataTv'", TextView.class);
    target.noDataCollectLayout = Utils.findRequiredViewAsType(source, R.id.no_data_collect_layout, "field 'noDataCollectLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myCollectShowList = null;
    target.myCollectShowRefresh = null;
    target.notDataTv = null;
    target.noDataCollectLayout = null;

    this.target = null;
  }
}
