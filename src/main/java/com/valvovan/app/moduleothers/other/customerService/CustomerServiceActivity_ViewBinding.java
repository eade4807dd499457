/*
 * Fills the seven view fields of CustomerServiceActivity from its inflated layout and clears them
 * again. The constructor looks up each view by id with findRequiredViewAsType, which throws if a
 * view is missing or is not of the expected type, including the CustomExpandableListView. unbind
 * nulls every field and then the stored target, so calling it twice throws IllegalStateException.
 */
package com.valvovan.app.moduleothers.other.customerService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.customerService.view.CustomExpandableListView;

public class CustomerServiceActivity_ViewBinding<T extends CustomerServiceActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null means the bindings have already been
   * cleared.
   */
  protected T target;

  @UiThread public CustomerServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted field name appears only in the exception message when that lookup fails.
    target.page_title_back_img = Utils.findRequiredViewAsType(source, R.id.page_title_back_img, "field 'page_title_back_img'", ImageView.class);
    target.pageTitleText1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'pageTitleText1'", TextView.class);
    target.customerservice_wuliu_rl = Utils.findRequiredViewAsType(source, R.id.customerservice_wuliu_rl, "field 'customerservice_wuliu_rl'", RelativeLayout.class);
    target.customerservice_change_rl = Utils.findRequiredViewAsType(source, R.id.customerservice_change_rl, "field 'customerservice_change_rl'", RelativeLayout.class);
    target.customerservice_connect_phone_rl = Utils.findRequiredViewAsType(source, R.id.customerservice_connect_phone_rl, "field 'customerservice_connect_phone_rl'", RelativeLayout.class);
    target.customerservice_connect_online_rl = Utils.findRequiredViewAsType(source, R.id.customerservice_connect_online_rl, "field 'customerservice_connect_online_rl'", RelativeLayout.class);
    target.customerservice_common_expandlv = Utils.findRequiredViewAsType(source, R.id.customerservice_common_expandlv, "field 'customerservice_common_expandlv'", CustomExpandableListView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.page_title_back_img = null;
    target.pageTitleText1 = null;
    target.customerservice_wuliu_rl = null;
    target.customerservice_change_rl = null;
    target.customerservice_connect_phone_rl = null;
    target.customerservice_connect_online_rl = null;
    target.customerservice_common_expandlv = null;

    // Setting the target to null last is what makes the null check above detect a repeated unbind.
    this.target = null;
  }
}
