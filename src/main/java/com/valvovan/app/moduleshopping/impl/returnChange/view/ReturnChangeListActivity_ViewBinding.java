/*
 * Binds the eight view fields of ReturnChangeListActivity by resource id from a source view, and
 * clears them again on unbind. The type parameter lets the binding be used for subclasses of that
 * activity as well.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.pla.XSwipeRefreshLayout;
import com.pla.progress.CircularProgressBar;
import com.valvovan.app.moduleshopping.R;

public class ReturnChangeListActivity_ViewBinding<T extends ReturnChangeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReturnChangeListActivity_ViewBinding(T target, View source) {
    // Keeps the target so unbind can clear the same fields. A null target marks the bindings as
    // already cleared.
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view has another type. The
    // quoted field name is only used in that error message.
    target.comm_not_pay_list_layout = Utils.findRequiredViewAsType(source, R.id.comm_not_pay_list_layout, "field 'comm_not_pay_list_layout'", RelativeLayout.class);
    target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
    target.comm_not_pay_list_tv = Utils.findRequiredViewAsType(source, R.id.comm_not_pay_list_tv, "field 'comm_not_pay_list_tv'", TextView.class);
    target.page_title_share = Utils.findRequiredViewAsType(source, R.id.page_title_share, "field 'page_title_share'", TextView.class);
    target.retuurnchange_list_refresh = Utils.findRequiredViewAsType(source, R.id.retuurnchange_list_refresh, "field 'retuurnchange_list_refresh'", XSwipeRefreshLayout.class);
    target.returnchange_list_recyclerview = Utils.findRequiredViewAsType(source, R.id.returnchange_list_recyclerview, "field 'returnchange_list_recyclerview'", RecyclerView.class);
    target.returnchange_list_progressbar = Utils.findRequiredViewAsType(source, R.id.returnchange_list_progressbar, "field 'returnchange_list_progressbar'", CircularProgressBar.class);
    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comm_not_pay_list_layout = null;
    target.page_title_text_1 = null;
    target.comm_not_pay_list_tv = null;
    target.page_title_share = null;
    target.retuurnchange_list_refresh = null;
    target.returnchange_list_recyclerview = null;
    target.returnchange_list_progressbar = null;
    target.page_title_back_rip = null;

    // Releasing the target lets the activity be collected once it is unbound.
    this.target = null;
  }
}
