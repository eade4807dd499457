/*
 * Fills and clears the three view fields of a GoodsAttrsActivity from a root view, so the activity
 * gets its layout, list and OK button without looking them up itself.
 */
package com.valvovan.project.app.goods.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class GoodsAttrsActivity_ViewBinding<T extends GoodsAttrsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsAttrsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type. After the constructor, all three fields are non-null.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attr_listView, "field 'recyclerView'", RecyclerView.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layout = null;
        target.recyclerView = null;
        target.btn_ok = null;

        // Dropping the target makes this binder unusable afterwards, which is why the check above
        // catches repeat calls.
        this.target = null;
    }
}
