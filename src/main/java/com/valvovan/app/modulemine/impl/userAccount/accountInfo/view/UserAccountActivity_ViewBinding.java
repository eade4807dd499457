/*
 * Binds a user account screen's views into fields on its target and routes clicks on three views
 * to target methods. The constructor looks up seven views by id and stores them on the target. It
 * also finds three clickable views, keeps them locally and attaches debouncing listeners that call
 * getRemainder, getGetMoney and backOnClick. unbind nulls the same target fields, detaches those
 * listeners and drops the target, so it must come after construction and may run only once.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.app.modulemine.R;

public class UserAccountActivity_ViewBinding<T extends UserAccountActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to reject a second call.
   */
  protected T target;

  /**
   * The clickable views are held here, not on the target, so unbind can later remove the listeners
   * set on them.
   */
  private View accountItemRemainderLayout;

  private View accountItemGetLayout;

  private View pageTitleBackImg;

  /**
   * Each lookup throws if the id is missing from the source view or has the wrong type; the quoted
   * description names the field or method in that error, so the layout must contain every id
   * below.
   */
  @UiThread
  public UserAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.user_account_amount_txt = Utils.findRequiredViewAsType(source, R.id.user_account_amount_txt, "field 'user_account_amount_txt'", TextView.class);
    target.user_account_yes_get_txt = Utils.findRequiredViewAsType(source, R.id.user_account_yes_get_txt, "field 'user_account_yes_get_txt'", TextView.class);
    target.user_account_no_get_txt = Utils.findRequiredViewAsType(source, R.id.user_account_no_get_txt, "field 'user_account_no_get_txt'", TextView.class);
    target.user_account_blocked_amount_txt = Utils.findRequiredViewAsType(source, R.id.user_account_blocked_amount_txt, "field 'user_account_blocked_amount_txt'", TextView.class);
    target.user_account_content_layout = Utils.findRequiredViewAsType(source, R.id.user_account_content_layout, "field 'user_account_content_layout'", LinearLayout.class);
    target.account_share_img = Utils.findRequiredViewAsType(source, R.id.account_share_img, "field 'account_share_img'", ImageView.class);
    target.page_title_name_text = Utils.findRequiredViewAsType(source, R.id.page_title_name_text, "field 'page_title_name_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_item_remainder_layout, "method 'getRemainder'");
    accountItemRemainderLayout = view;
    // The debouncing listener drops a click that comes before an earlier one has been handled, so
    // a fast double tap calls getRemainder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getRemainder();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_item_get_layout, "method 'getGetMoney'");
    accountItemGetLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGetMoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_title_back_img, "method 'backOnClick'");
    pageTitleBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was released, fails here instead of dereferencing
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_account_amount_txt = null;
    target.user_account_yes_get_txt = null;
    target.user_account_no_get_txt = null;
    target.user_account_blocked_amount_txt = null;
    target.user_account_content_layout = null;
    target.account_share_img = null;
    target.page_title_name_text = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer reach the activity.
    accountItemRemainderLayout.setOnClickListener(null);
    accountItemRemainderLayout = null;
    accountItemGetLayout.setOnClickListener(null);
    accountItemGetLayout = null;
    pageTitleBackImg.setOnClickListener(null);
    pageTitleBackImg = null;

    this.target = null;
  }
}
