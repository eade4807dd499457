/*
 * Binds the views of the order-confirmation layout to fields of a ConfirmOrderActivity and wires
 * their click handling, then undoes both in unbind. The constructor looks up each id under the
 * given root view, casts it to the field's type and stores it on the target. Six of those views
 * also get a debouncing click listener that forwards to target.onViewClicked. Those six views are
 * also kept in private fields, so unbind can remove their listeners after the target's fields have
 * been nulled. The constructor runs before unbind, and unbind may run only once per instance.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;
import com.valvovan.project.app.view.SwitchView;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here rather than read back from target, because unbind clears the
   * target's fields before it removes the listeners.
   */
  private View btnConfirmOrderView;

  private View tvConfirmOrderAddressView;

  private View tvConfirmOrderInvoiceView;

  private View tvConfirmOrderCouponView;

  private View tvConfirmOrderBalanceView;

  private View rlConfirmOrderIdLayoutView;

  /**
   * Every lookup is required: if source has no view with the id, or that view is not of the
   * expected class, the Utils call throws, and the quoted description names the field and method.
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable id, holding the raw View between the lookup, the cast and the
    // listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_order, "field 'btnConfirmOrder' and method 'onViewClicked'");
    target.btnConfirmOrder = Utils.castView(view, R.id.btn_confirm_order, "field 'btnConfirmOrder'", Button.class);
    btnConfirmOrderView = view;
    // The debouncing listener drops a click that arrives before its debounce resets, so a fast
    // double tap reaches onViewClicked once. All clickable views here share onViewClicked, which
    // must tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and get no private field, since
    // unbind has no listener to remove from them.
    target.tvConfirmOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_amount, "field 'tvConfirmOrderAmount'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_order_address, "field 'tvConfirmOrderAddress' and method 'onViewClicked'");
    target.tvConfirmOrderAddress = Utils.castView(view, R.id.tv_confirm_order_address, "field 'tvConfirmOrderAddress'", TextView.class);
    tvConfirmOrderAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'recyclerViewGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_order_invoice, "field 'tvConfirmOrderInvoice' and method 'onViewClicked'");
    target.tvConfirmOrderInvoice = Utils.castView(view, R.id.tv_confirm_order_invoice, "field 'tvConfirmOrderInvoice'", TextView.class);
    tvConfirmOrderInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_order_coupon, "field 'tvConfirmOrderCoupon' and method 'onViewClicked'");
    target.tvConfirmOrderCoupon = Utils.castView(view, R.id.tv_confirm_order_coupon, "field 'tvConfirmOrderCoupon'", TextView.class);
    tvConfirmOrderCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_order_balance, "field 'tvConfirmOrderBalance' and method 'onViewClicked'");
    target.tvConfirmOrderBalance = Utils.castView(view, R.id.tv_confirm_order_balance, "field 'tvConfirmOrderBalance'", TextView.class);
    tvConfirmOrderBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConfirmOrderCredits = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_credits, "field 'tvConfirmOrderCredits'", TextView.class);
    // SwitchView is a project class; binding fails at this line if the layout holds a different
    // view type under this id.
    target.switchConfirmOrderCredits = Utils.findRequiredViewAsType(source, R.id.switch_confirm_order_credits, "field 'switchConfirmOrderCredits'", SwitchView.class);
    target.tvConfirmOrderGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_goods_amount, "field 'tvConfirmOrderGoodsAmount'", TextView.class);
    target.tvConfirmOrderFreightAmount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_freight_amount, "field 'tvConfirmOrderFreightAmount'", TextView.class);
    target.tvConfirmDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_discount_amount, "field 'tvConfirmDiscountAmount'", TextView.class);
    target.tvConfirmOrderIdName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_id_name, "field 'tvConfirmOrderIdName'", TextView.class);
    target.tvConfirmOrderIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_confirm_order_id_number, "field 'tvConfirmOrderIdNumber'", TextView.class);
    // The whole RelativeLayout row is clickable, not just the text views inside it, and it sends
    // its clicks to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_confirm_order_id_layout, "field 'rlConfirmOrderIdLayout' and method 'onViewClicked'");
    target.rlConfirmOrderIdLayout = Utils.castView(view, R.id.rl_confirm_order_id_layout, "field 'rlConfirmOrderIdLayout'", RelativeLayout.class);
    rlConfirmOrderIdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws, because target is cleared only as the last
   * step below.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, code in the activity that reads any of these fields gets null.
    target.btnConfirmOrder = null;
    target.tvConfirmOrderAmount = null;
    target.llContent = null;
    target.tvConfirmOrderAddress = null;
    target.recyclerViewGoods = null;
    target.tvConfirmOrderInvoice = null;
    target.tvConfirmOrderCoupon = null;
    target.tvConfirmOrderBalance = null;
    target.tvConfirmOrderCredits = null;
    target.switchConfirmOrderCredits = null;
    target.tvConfirmOrderGoodsAmount = null;
    target.tvConfirmOrderFreightAmount = null;
    target.tvConfirmDiscountAmount = null;
    target.tvConfirmOrderIdName = null;
    target.tvConfirmOrderIdNumber = null;
    target.rlConfirmOrderIdLayout = null;

    // Listeners are removed through the kept views because the target's fields were nulled above;
    // this also drops each listener's hold on target.
    btnConfirmOrderView.setOnClickListener(null);
    btnConfirmOrderView = null;
    tvConfirmOrderAddressView.setOnClickListener(null);
    tvConfirmOrderAddressView = null;
    tvConfirmOrderInvoiceView.setOnClickListener(null);
    tvConfirmOrderInvoiceView = null;
    tvConfirmOrderCouponView.setOnClickListener(null);
    tvConfirmOrderCouponView = null;
    tvConfirmOrderBalanceView.setOnClickListener(null);
    tvConfirmOrderBalanceView = null;
    rlConfirmOrderIdLayoutView.setOnClickListener(null);
    rlConfirmOrderIdLayoutView = null;

    // Marks this binding as spent for the null check at the top.
    this.target = null;
  }
}
