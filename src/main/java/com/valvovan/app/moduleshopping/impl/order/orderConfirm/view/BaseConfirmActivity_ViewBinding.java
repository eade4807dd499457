/*
 * Fills the order-confirm views of a BaseConfirmActivity by looking each one up by id under the
 * source view, and routes clicks on seven of them to the activity's methods. The constructor does
 * all lookups and listener wiring in one pass. unbind then nulls the same fields and removes every
 * listener. The two calls must come once each and in that order: unbind clears target, so a second
 * unbind throws. Views that carry listeners are also kept in private fields, because three of them
 * have no field on the activity through which they could be reached later.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.FlowListView;

public class BaseConfirmActivity_ViewBinding<T extends BaseConfirmActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; that null is what marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * These seven private fields hold exactly the views that got a listener, so unbind can detach
   * each one; order_paymethod, page_title_back_img and order_addAddressdLayout are reachable only
   * through them.
   */
  private View groupOrderCouponsView;

  private View relLytMyvirtualAccountView;

  private View listOrderPaymethodView;

  private View btnConfirmOrderCommitView;

  private View orderPaymethodView;

  private View pageTitleBackImgView;

  private View orderAddAddressdLayoutView;

  /**
   * Runs on the UI thread; source is the root under which every id is searched, and any required
   * view that is missing aborts construction with an exception.
   */
  @UiThread
  public BaseConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field assignment and a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent or the view has another type, so a layout change fails here instead of as a
    // later NullPointerException.
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootview'", ViewGroup.class);
    target.group_child_content = Utils.findRequiredViewAsType(source, R.id.group_child_content, "field 'group_child_content'", ViewGroup.class);
    target.page_title_name_text = Utils.findRequiredViewAsType(source, R.id.page_title_name_text, "field 'page_title_name_text'", TextView.class);
    target.scrollview_confirm_order = Utils.findRequiredViewAsType(source, R.id.scrollview_confirm_order, "field 'scrollview_confirm_order'", BorderScrollView.class);
    target.tv_order_address_user = Utils.findRequiredViewAsType(source, R.id.tv_order_address_user, "field 'tv_order_address_user'", TextView.class);
    target.tv_order_addr_phone = Utils.findRequiredViewAsType(source, R.id.tv_order_addr_phone, "field 'tv_order_addr_phone'", TextView.class);
    target.tv_order_detail_addr = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_addr, "field 'tv_order_detail_addr'", TextView.class);
    target.imgView_order_identity_card = Utils.findRequiredViewAsType(source, R.id.imgView_order_identity_card, "field 'imgView_order_identity_card'", ImageView.class);
    target.tv_order_addr_hint = Utils.findRequiredViewAsType(source, R.id.tv_order_addr_hint, "field 'tv_order_addr_hint'", TextView.class);
    target.edtTxt_order_message = Utils.findRequiredViewAsType(source, R.id.edtTxt_order_message, "field 'edtTxt_order_message'", EditText.class);
    target.tv_order_couponscardId = Utils.findRequiredViewAsType(source, R.id.tv_order_couponscardId, "field 'tv_order_couponscardId'", TextView.class);
    // Fetched as a plain View first so the same reference can be cast into the activity's field
    // and also receive the listener; the description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.group_order_coupons, "field 'group_order_coupons' and method 'selectCoupons'");
    target.group_order_coupons = Utils.castView(view, R.id.group_order_coupons, "field 'group_order_coupons'", ViewGroup.class);
    groupOrderCouponsView = view;
    // ButterKnife's DebouncingOnClickListener uses one shared flag, so after any debounced click,
    // further clicks on any of these views are ignored until the main thread has processed a
    // posted re-enable; a quick double tap calls selectCoupons once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCoupons();
      }
    });
    target.group_order_coupons_iv = Utils.findRequiredViewAsType(source, R.id.group_order_coupons_iv, "field 'group_order_coupons_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relLyt_myvirtual_account, "field 'relLyt_myvirtual_account' and method 'onclickVirtualAccount'");
    target.relLyt_myvirtual_account = Utils.castView(view, R.id.relLyt_myvirtual_account, "field 'relLyt_myvirtual_account'", ViewGroup.class);
    relLytMyvirtualAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickVirtualAccount();
      }
    });
    target.imgView_order_my_account = Utils.findRequiredViewAsType(source, R.id.imgView_order_my_account, "field 'imgView_order_my_account'", ImageView.class);
    target.tv_order_my_account_money = Utils.findRequiredViewAsType(source, R.id.tv_order_my_account_money, "field 'tv_order_my_account_money'", TextView.class);
    target.tv_order_goodstotalprice = Utils.findRequiredViewAsType(source, R.id.tv_order_goodstotalprice, "field 'tv_order_goodstotalprice'", TextView.class);
    target.tv_order_goods_freight = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_freight, "field 'tv_order_goods_freight'", TextView.class);
    target.tv_order_my_account_pay = Utils.findRequiredViewAsType(source, R.id.tv_order_my_account_pay, "field 'tv_order_my_account_pay'", TextView.class);
    target.tv_order_coupons_price = Utils.findRequiredViewAsType(source, R.id.tv_order_coupons_price, "field 'tv_order_coupons_price'", TextView.class);
    target.tv_order_coupons_needpay = Utils.findRequiredViewAsType(source, R.id.tv_order_coupons_needpay, "field 'tv_order_coupons_needpay'", TextView.class);
    target.tv_order_gift_package_label = Utils.findRequiredViewAsType(source, R.id.tv_order_gift_package_label, "field 'tv_order_gift_package_label'", TextView.class);
    target.tv_order_gift_package = Utils.findRequiredViewAsType(source, R.id.tv_order_gift_package, "field 'tv_order_gift_package'", TextView.class);
    target.tv_order_paymethod_style = Utils.findRequiredViewAsType(source, R.id.tv_order_paymethod_style, "field 'tv_order_paymethod_style'", TextView.class);
    // FlowListView must be an AdapterView subtype, or the cast below throws ClassCastException.
    view = Utils.findRequiredView(source, R.id.list_order_paymethod, "field 'list_order_paymethod' and method 'selectPayWay'");
    target.list_order_paymethod = Utils.castView(view, R.id.list_order_paymethod, "field 'list_order_paymethod'", FlowListView.class);
    listOrderPaymethodView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // position is the zero-based row index; tapping the third pay method passes 2.
        target.selectPayWay(position);
      }
    });
    target.imgView_order_paymethod = Utils.findRequiredViewAsType(source, R.id.imgView_order_paymethod, "field 'imgView_order_paymethod'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_order_commit, "field 'btn_confirm_order_commit' and method 'confirmOrderPay'");
    target.btn_confirm_order_commit = Utils.castView(view, R.id.btn_confirm_order_commit, "field 'btn_confirm_order_commit'", Button.class);
    btnConfirmOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmOrderPay();
      }
    });
    // Bound only to a method, so the private field is the sole reference kept for clearing its
    // listener.
    view = Utils.findRequiredView(source, R.id.order_paymethod, "method 'clickPayWay'");
    orderPaymethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPayWay();
      }
    });
    view = Utils.findRequiredView(source, R.id.page_title_back_img, "method 'finishMe'");
    pageTitleBackImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_addAddressdLayout, "method 'selectAddress'");
    orderAddAddressdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAddress();
      }
    });
  }

  /**
   * Subclasses that override this must call super; it nulls every field the constructor set and
   * detaches every listener, so the layout no longer reaches the activity through the anonymous
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after construction failed to set target, is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The same 27 fields assigned in the constructor are cleared, in the same order.
    target.rootview = null;
    target.group_child_content = null;
    target.page_title_name_text = null;
    target.scrollview_confirm_order = null;
    target.tv_order_address_user = null;
    target.tv_order_addr_phone = null;
    target.tv_order_detail_addr = null;
    target.imgView_order_identity_card = null;
    target.tv_order_addr_hint = null;
    target.edtTxt_order_message = null;
    target.tv_order_couponscardId = null;
    target.group_order_coupons = null;
    target.group_order_coupons_iv = null;
    target.relLyt_myvirtual_account = null;
    target.imgView_order_my_account = null;
    target.tv_order_my_account_money = null;
    target.tv_order_goodstotalprice = null;
    target.tv_order_goods_freight = null;
    target.tv_order_my_account_pay = null;
    target.tv_order_coupons_price = null;
    target.tv_order_coupons_needpay = null;
    target.tv_order_gift_package_label = null;
    target.tv_order_gift_package = null;
    target.tv_order_paymethod_style = null;
    target.list_order_paymethod = null;
    target.imgView_order_paymethod = null;
    target.btn_confirm_order_commit = null;

    // The listener is removed before the reference is dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    groupOrderCouponsView.setOnClickListener(null);
    groupOrderCouponsView = null;
    relLytMyvirtualAccountView.setOnClickListener(null);
    relLytMyvirtualAccountView = null;
    ((AdapterView<?>) listOrderPaymethodView).setOnItemClickListener(null);
    listOrderPaymethodView = null;
    btnConfirmOrderCommitView.setOnClickListener(null);
    btnConfirmOrderCommitView = null;
    orderPaymethodView.setOnClickListener(null);
    orderPaymethodView = null;
    pageTitleBackImgView.setOnClickListener(null);
    pageTitleBackImgView = null;
    orderAddAddressdLayoutView.setOnClickListener(null);
    orderAddAddressdLayoutView = null;

    // Cleared last so the null check above still sees a live binding until every step has run.
    this.target = null;
  }
}
