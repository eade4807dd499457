/*
 * Binds each of the nineteen view fields of a ReturnChangeHolder to its view inside one item
 * layout, and later clears them. The constructor looks up every id under the given source view and
 * stores the typed result in the matching holder field. unbind nulls those same nineteen fields
 * and then drops the holder reference. Binding therefore has to happen before any field is read,
 * and unbind works only once per binding object.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshopping.R;

public class ReturnChangeListAdapter$ReturnChangeHolder_ViewBinding<T extends ReturnChangeListAdapter.ReturnChangeHolder> implements Unbinder {
  /**
   * Kept so unbind can reach the same holder. It is set to null after unbinding, and that null is
   * how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ReturnChangeListAdapter$ReturnChangeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing under source or the view has another type,
    // and its message names the quoted field. A layout lacking any of these views therefore fails
    // when the row is bound, not when a field is first used.
    target.rc_list_new_item_ll = Utils.findRequiredViewAsType(source, R.id.rc_list_new_item_ll, "field 'rc_list_new_item_ll'", LinearLayout.class);
    target.rc_list_tui_iv = Utils.findRequiredViewAsType(source, R.id.rc_list_tui_iv, "field 'rc_list_tui_iv'", ImageView.class);
    target.rc_item_order_number = Utils.findRequiredViewAsType(source, R.id.rc_item_order_number, "field 'rc_item_order_number'", TextView.class);
    target.rc_item_status = Utils.findRequiredViewAsType(source, R.id.rc_item_status, "field 'rc_item_status'", TextView.class);
    target.rc_item_time = Utils.findRequiredViewAsType(source, R.id.rc_item_time, "field 'rc_item_time'", TextView.class);
    target.rv_item_bottom_layout = Utils.findRequiredViewAsType(source, R.id.rv_item_bottom_layout, "field 'rv_item_bottom_layout'", RelativeLayout.class);
    target.rc_item_bottom_ic = Utils.findRequiredViewAsType(source, R.id.rc_item_bottom_ic, "field 'rc_item_bottom_ic'", ImageView.class);
    target.rc_item_express_info = Utils.findRequiredViewAsType(source, R.id.rc_item_express_info, "field 'rc_item_express_info'", TextView.class);
    target.rc_item_desc = Utils.findRequiredViewAsType(source, R.id.rc_item_desc, "field 'rc_item_desc'", TextView.class);
    target.rc_listcommon_ll = Utils.findRequiredViewAsType(source, R.id.rc_listcommon_ll, "field 'rc_listcommon_ll'", LinearLayout.class);
    target.rc_item_goods_img = Utils.findRequiredViewAsType(source, R.id.rc_item_goods_img, "field 'rc_item_goods_img'", ImageView.class);
    target.rc_item_goods_brand_name = Utils.findRequiredViewAsType(source, R.id.rc_item_goods_brand_name, "field 'rc_item_goods_brand_name'", TextView.class);
    target.rc_item_goods_name = Utils.findRequiredViewAsType(source, R.id.rc_item_goods_name, "field 'rc_item_goods_name'", TextView.class);
    target.rc_apply_size_layout = Utils.findRequiredViewAsType(source, R.id.rc_apply_size_layout, "field 'rc_apply_size_layout'", RelativeLayout.class);
    target.rc_apply_size_item_tv = Utils.findRequiredViewAsType(source, R.id.rc_apply_size_item_tv, "field 'rc_apply_size_item_tv'", TextView.class);
    target.rc_apply_item_tv = Utils.findRequiredViewAsType(source, R.id.rc_apply_item_tv, "field 'rc_apply_item_tv'", TextView.class);
    target.rc_item_money_layout = Utils.findRequiredViewAsType(source, R.id.rc_item_money_layout, "field 'rc_item_money_layout'", RelativeLayout.class);
    target.rc_item_tui = Utils.findRequiredViewAsType(source, R.id.rc_item_tui, "field 'rc_item_tui'", TextView.class);
    target.rc_item_price = Utils.findRequiredViewAsType(source, R.id.rc_item_price, "field 'rc_item_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clears below act on one value.
    T target = this.target;
    // A second unbind, or one after the reference was cleared, stops here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set above is nulled in the same order, so the holder keeps no view references
    // after unbinding.
    target.rc_list_new_item_ll = null;
    target.rc_list_tui_iv = null;
    target.rc_item_order_number = null;
    target.rc_item_status = null;
    target.rc_item_time = null;
    target.rv_item_bottom_layout = null;
    target.rc_item_bottom_ic = null;
    target.rc_item_express_info = null;
    target.rc_item_desc = null;
    target.rc_listcommon_ll = null;
    target.rc_item_goods_img = null;
    target.rc_item_goods_brand_name = null;
    target.rc_item_goods_name = null;
    target.rc_apply_size_layout = null;
    target.rc_apply_size_item_tv = null;
    target.rc_apply_item_tv = null;
    target.rc_item_money_layout = null;
    target.rc_item_tui = null;
    target.rc_item_price = null;

    // Cleared last, after the fields, which makes the check above fire on any later call.
    this.target = null;
  }
}
