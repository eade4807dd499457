/*
 * Assigns the three view fields of an OrderGoosListActivity by id from the source view and nulls
 * them in unbind, which throws if called a second time.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.RippleEffect.RippleView;
import com.valvovan.app.moduleshopping.R;

public class OrderGoosListActivity_ViewBinding<T extends OrderGoosListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderGoosListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type, so the layout must contain all three.
    target.page_title_back_rip = Utils.findRequiredViewAsType(source, R.id.page_title_back_rip, "field 'page_title_back_rip'", RippleView.class);
    target.shopping_buy_list_recycle = Utils.findRequiredViewAsType(source, R.id.shopping_buy_list_recycle, "field 'shopping_buy_list_recycle'", RecyclerView.class);
    target.txtPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'txtPageTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page_title_back_rip = null;
    target.shopping_buy_list_recycle = null;
    target.txtPageTitle = null;

    // Cleared last; the null check above relies on it to reject repeated unbinds.
    this.target = null;
  }
}
