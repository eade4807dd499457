/*
 * Connects IntegralListFragment's two bound view fields to views found by id in the inflated
 * layout, and sets them back to null on unbind.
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

@SuppressWarnings("unchecked")
public class IntegralListFragment_ViewBinding<T extends IntegralListFragment> implements Unbinder {

    protected T target;

    @UiThread
    public IntegralListFragment_ViewBinding(T target, View source) {
        this.target = target;
        // A required lookup: a missing view or a view of the wrong type raises an error that names
        // the quoted field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.integral_listView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.integral_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target;
        target = this.target;
        // A second unbind throws, so the fragment's onDestroyView sets its Unbinder to null after
        // calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment's fields are null from here on, until the next bind assigns them again.
        target.recyclerView = null;
        target.refreshLayout = null;

        this.target = null;
    }

}
