/*
 * Binds the views of a fragment's layout to fields of the fragment and later releases them. The
 * constructor finds each view by resource id inside the given root, checks it against the field's
 * class and stores it on the target. unbind sets those same fields back to null and drops the
 * target. A binding can be cleared only once, because the target reference doubles as the bound or
 * cleared flag.
 */
package com.valvovan.app.modulemine.impl.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvovan.app.modulemine.R;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.NewGridview;
import com.valvovan.commLib.widget.imgView.RoundImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Fragment receiving the views; non-null from construction until unbind, after which null marks
   * the binding as cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, after the layout has been inflated into source, since each lookup
   * searches source's view tree for its id.
   */
  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // naming the field through the quoted string; a failure stops the constructor, so later fields
    // stay unassigned.
    target.main_message_update_img = Utils.findRequiredViewAsType(source, R.id.main_message_update_img, "field 'main_message_update_img'", ImageView.class);
    target.my_xiu_wait_pay_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_wait_pay_layout, "field 'my_xiu_wait_pay_layout'", RelativeLayout.class);
    target.my_xiu_wait_send_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_wait_send_layout, "field 'my_xiu_wait_send_layout'", RelativeLayout.class);
    target.my_xiu_wait_take_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_wait_take_layout, "field 'my_xiu_wait_take_layout'", RelativeLayout.class);
    target.my_xiu_wait_comment_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_wait_comment_layout, "field 'my_xiu_wait_comment_layout'", RelativeLayout.class);
    target.page_title_text_1 = Utils.findRequiredViewAsType(source, R.id.page_title_text_1, "field 'page_title_text_1'", TextView.class);
    target.my_xiu_wait_afterservice_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_wait_afterservice_layout, "field 'my_xiu_wait_afterservice_layout'", RelativeLayout.class);
    target.my_xiu_user_ic = Utils.findRequiredViewAsType(source, R.id.my_xiu_user_ic, "field 'my_xiu_user_ic'", RoundImageView.class);
    target.xiu_name_text = Utils.findRequiredViewAsType(source, R.id.xiu_name_text, "field 'xiu_name_text'", TextView.class);
    target.xiu_level_text = Utils.findRequiredViewAsType(source, R.id.xiu_level_text, "field 'xiu_level_text'", TextView.class);
    target.xiu_level_text_layout = Utils.findRequiredViewAsType(source, R.id.xiu_level_text_layout, "field 'xiu_level_text_layout'", RelativeLayout.class);
    target.my_xiu_yes_login_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_yes_login_layout, "field 'my_xiu_yes_login_layout'", RelativeLayout.class);
    target.my_xiu_login_btn = Utils.findRequiredViewAsType(source, R.id.my_xiu_login_btn, "field 'my_xiu_login_btn'", Button.class);
    target.my_xiu_no_login_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_no_login_layout, "field 'my_xiu_no_login_layout'", RelativeLayout.class);
    target.my_xiu_all_order_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_all_order_layout, "field 'my_xiu_all_order_layout'", RelativeLayout.class);
    // The view at each of these ids must be a NewGridview, BorderScrollView or SwipeRefreshLayout
    // (or a subclass), not some other view class.
    target.my_xiu_item_gv = Utils.findRequiredViewAsType(source, R.id.my_xiu_item_gv, "field 'my_xiu_item_gv'", NewGridview.class);
    // The id here is my_xiu_bdscrollview while the field is my_xiu_scrollview, so renaming either
    // side must keep this pairing.
    target.my_xiu_scrollview = Utils.findRequiredViewAsType(source, R.id.my_xiu_bdscrollview, "field 'my_xiu_scrollview'", BorderScrollView.class);
    target.my_xiu_swipe_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_swipe_layout, "field 'my_xiu_swipe_layout'", SwipeRefreshLayout.class);
    target.left_button = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'left_button'", Button.class);
    target.right_button = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'right_button'", Button.class);
    target.xiu_line6 = Utils.findRequiredViewAsType(source, R.id.xiu_line6, "field 'xiu_line6'", ImageView.class);
    target.myBillinglayout = Utils.findRequiredViewAsType(source, R.id.my_billing_layout, "field 'myBillinglayout'", RelativeLayout.class);
    target.myBillingIv = Utils.findRequiredViewAsType(source, R.id.my_billing_iv, "field 'myBillingIv'", ImageView.class);
    target.xiu_line7 = Utils.findRequiredViewAsType(source, R.id.xiu_line7, "field 'xiu_line7'", ImageView.class);
    target.my_xiu_fanli_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_fanli_layout, "field 'my_xiu_fanli_layout'", LinearLayout.class);
    target.my_xiu_coupons_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_coupons_layout, "field 'my_xiu_coupons_layout'", LinearLayout.class);
    target.my_xiu_points_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_points_layout, "field 'my_xiu_points_layout'", LinearLayout.class);
    target.my_xiu_balances_layout = Utils.findRequiredViewAsType(source, R.id.my_xiu_balances_layout, "field 'my_xiu_balances_layout'", LinearLayout.class);
    // These four fields are bound from ids without the _text suffix, e.g. field
    // my_xiu_coupons_text reads R.id.my_xiu_coupons.
    target.my_xiu_coupons_text = Utils.findRequiredViewAsType(source, R.id.my_xiu_coupons, "field 'my_xiu_coupons_text'", TextView.class);
    target.my_xiu_points_text = Utils.findRequiredViewAsType(source, R.id.my_xiu_points, "field 'my_xiu_points_text'", TextView.class);
    target.my_xiu_balances_text = Utils.findRequiredViewAsType(source, R.id.my_xiu_balances, "field 'my_xiu_balances_text'", TextView.class);
    target.my_xiu_share_money_text = Utils.findRequiredViewAsType(source, R.id.my_xiu_share_money, "field 'my_xiu_share_money_text'", TextView.class);
    target.my_adv_layout = Utils.findRequiredViewAsType(source, R.id.my_adv_layout, "field 'my_adv_layout'", RelativeLayout.class);
    target.my_adv_iv = Utils.findRequiredViewAsType(source, R.id.my_adv_iv, "field 'my_adv_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling keeps the old view tree from staying reachable through the fragment; this list
    // mirrors the constructor's, so a field added there needs a matching line here.
    target.main_message_update_img = null;
    target.my_xiu_wait_pay_layout = null;
    target.my_xiu_wait_send_layout = null;
    target.my_xiu_wait_take_layout = null;
    target.my_xiu_wait_comment_layout = null;
    target.page_title_text_1 = null;
    target.my_xiu_wait_afterservice_layout = null;
    target.my_xiu_user_ic = null;
    target.xiu_name_text = null;
    target.xiu_level_text = null;
    target.xiu_level_text_layout = null;
    target.my_xiu_yes_login_layout = null;
    target.my_xiu_login_btn = null;
    target.my_xiu_no_login_layout = null;
    target.my_xiu_all_order_layout = null;
    target.my_xiu_item_gv = null;
    target.my_xiu_scrollview = null;
    target.my_xiu_swipe_layout = null;
    target.left_button = null;
    target.right_button = null;
    target.xiu_line6 = null;
    target.myBillinglayout = null;
    target.myBillingIv = null;
    target.xiu_line7 = null;
    target.my_xiu_fanli_layout = null;
    target.my_xiu_coupons_layout = null;
    target.my_xiu_points_layout = null;
    target.my_xiu_balances_layout = null;
    target.my_xiu_coupons_text = null;
    target.my_xiu_points_text = null;
    target.my_xiu_balances_text = null;
    target.my_xiu_share_money_text = null;
    target.my_adv_layout = null;
    target.my_adv_iv = null;

    // Dropping the target is what trips the guard above on any later call.
    this.target = null;
  }
}
