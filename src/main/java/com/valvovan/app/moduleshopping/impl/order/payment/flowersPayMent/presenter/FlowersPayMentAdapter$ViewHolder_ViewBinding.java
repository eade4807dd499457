/*
 * Binds the four views of a FlowersPayMentAdapter row holder. The constructor looks each id up in
 * the row view and stores it in the holder's fields; a missing view or one of another type fails
 * with the quoted field name. unbind nulls those fields and drops the holder.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshopping.R;

public class FlowersPayMentAdapter$ViewHolder_ViewBinding<T extends FlowersPayMentAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Must run on the UI thread. source is the inflated row and target is the holder whose fields
     * are filled.
     */
    @UiThread
    public FlowersPayMentAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.shoppingBystagesPlaymentTv = Utils.findRequiredViewAsType(source, R.id.shopping_bystages_playment_tv, "field 'shoppingBystagesPlaymentTv'", TextView.class);
        target.shoppingBystagesPlaymentPeriodTv = Utils.findRequiredViewAsType(source, R.id.shopping_bystages_playment_period_tv, "field 'shoppingBystagesPlaymentPeriodTv'", TextView.class);
        target.shoppingBystagesPlaymentTotalfeeTv = Utils.findRequiredViewAsType(source, R.id.shopping_bystages_playment_totalfee_tv, "field 'shoppingBystagesPlaymentTotalfeeTv'", TextView.class);
        target.shoppingBystagesPlaymentCb = Utils.findRequiredViewAsType(source, R.id.shopping_bystages_playment_cb, "field 'shoppingBystagesPlaymentCb'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shoppingBystagesPlaymentTv = null;
        target.shoppingBystagesPlaymentPeriodTv = null;
        target.shoppingBystagesPlaymentTotalfeeTv = null;
        target.shoppingBystagesPlaymentCb = null;

        this.target = null;
    }
}
