/*
 * Fills the activity's seven @BindView fields by looking each id up in the given source view and
 * checking its type, and nulls them all again in unbind. The constructor and unbind work as a pair
 * on one target reference.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pla.XSwipeRefreshLayout;
import com.pla.progress.CircularProgressBar;
import com.valvovan.app.moduleshopping.R;

/**
 * The type parameter lets the same binding also serve subclasses of the activity.
 */
public class ReturnChangeApplyListActivity_ViewBinding<T extends ReturnChangeApplyListActivity> implements Unbinder {
  /**
   * Held until unbind, which clears it and so marks the binding as used up.
   */
  protected T target;

  @UiThread
  public ReturnChangeApplyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.comm_not_pay_list_layout = Utils.findRequiredViewAsType(source, R.id.comm_not_pay_list_layout, "field 'comm_not_pay_list_layout'", RelativeLayout.class);
    target.comm_not_pay_list_tv = Utils.findRequiredViewAsType(source, R.id.comm_not_pay_list_tv, "field 'comm_not_pay_list_tv'", TextView.class);
    target.page_title_back_img = Utils.findRequiredViewAsType(source, R.id.page_title_back_img, "field 'page_title_back_img'", ImageView.class);
    target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
    target.retuurnchange_list_refresh = Utils.findRequiredViewAsType(source, R.id.retuurnchange_list_refresh, "field 'retuurnchange_list_refresh'", XSwipeRefreshLayout.class);
    target.returnchange_list_recyclerview = Utils.findRequiredViewAsType(source, R.id.returnchange_list_recyclerview, "field 'returnchange_list_recyclerview'", RecyclerView.class);
    target.returnchange_list_progressbar = Utils.findRequiredViewAsType(source, R.id.returnchange_list_progressbar, "field 'returnchange_list_progressbar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.comm_not_pay_list_layout = null;
    target.comm_not_pay_list_tv = null;
    target.page_title_back_img = null;
    target.page_title_text_1 = null;
    target.retuurnchange_list_refresh = null;
    target.returnchange_list_recyclerview = null;
    target.returnchange_list_progressbar = null;

    // Cleared after the fields, so a repeated unbind fails at the check above.
    this.target = null;
  }
}
