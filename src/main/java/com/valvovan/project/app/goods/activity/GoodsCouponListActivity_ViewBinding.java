/*
 * Connects a GoodsCouponListActivity to its layout by filling six view fields from a root view,
 * and clears them again on unbind. The activity relies on these fields being set before its
 * initViews runs: the title text, close icon, OK button, refresh layout and list are all used
 * there. The binder keeps the activity as its target until unbind, and only one unbind is allowed.
 */
package com.valvovan.project.app.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.valvovan.project.app.R;

public class GoodsCouponListActivity_ViewBinding<T extends GoodsCouponListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsCouponListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the field name in the message if the id is absent from the
        // layout or the view is not of the expected class, so a layout change shows up right away
        // rather than as a later null.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coupon_listView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.coupon_refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
        target.title_name_tv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'title_name_tv'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.btn_ok = null;
        target.title_name_tv = null;
        target.ivClose = null;

        // Clearing the target releases the activity reference held by this binder once its views
        // have been dropped.
        this.target = null;
    }
}
