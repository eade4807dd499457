/*
 * Binds the order-detail screen's views into the fields of an OrderDetailActivity and routes taps
 * on five of them to its single onViewClicked handler. The constructor finds each view under the
 * given root by id and checks that it has the field's type. For the five clickable views it also
 * attaches a listener and keeps the view in a private field. unbind() reverses this: it clears
 * every target field, detaches the five listeners and drops the target. It is meant to be called
 * once after construction, and a second call throws.
 */
package com.valvovan.project.app.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvovan.project.app.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The object whose fields are filled. unbind() sets it to null, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove this view's click listener. The four fields that follow play
   * the same role for the other clickable views.
   */
  private View view2131820986;

  private View view2131820985;

  private View view2131820987;

  private View view2131821001;

  private View view2131821014;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // On failure, the description string ends up in the exception message, so it names both the
    // field and the handler this view feeds.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    // The view is checked against Button here. A layout element of another type fails at bind time
    // rather than on first use.
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131820986 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap calls
    // onViewClicked once. All five clickable views share that handler, which must tell them apart
    // by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131820985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btnReceive' and method 'onViewClicked'");
    target.btnReceive = Utils.castView(view, R.id.btn_receive, "field 'btnReceive'", Button.class);
    view2131820987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call. No extra reference is
    // stored because there is no listener to remove later.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_order_countdown_time, "field 'tvOrderCountdownTime'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.ivAddressIc = Utils.findRequiredViewAsType(source, R.id.iv_address_ic, "field 'ivAddressIc'", ImageView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvAddressMobile = Utils.findRequiredViewAsType(source, R.id.tv_address_mobile, "field 'tvAddressMobile'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.goodsListView = Utils.findRequiredViewAsType(source, R.id.goods_listView, "field 'goodsListView'", RecyclerView.class);
    target.tvExpressAmount = Utils.findRequiredViewAsType(source, R.id.tv_express_amount, "field 'tvExpressAmount'", TextView.class);
    target.tvCouponAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount, "field 'tvCouponAmount'", TextView.class);
    target.tvSaleAmount = Utils.findRequiredViewAsType(source, R.id.tv_sale_amount, "field 'tvSaleAmount'", TextView.class);
    // Clickable like the buttons, but the element is checked against ImageView, so the layout must
    // hold an ImageView under this id.
    view = Utils.findRequiredView(source, R.id.tv_goods_gift, "field 'tvGoodsGift' and method 'onViewClicked'");
    target.tvGoodsGift = Utils.castView(view, R.id.tv_goods_gift, "field 'tvGoodsGift'", ImageView.class);
    view2131821001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetIntegrals = Utils.findRequiredViewAsType(source, R.id.tv_get_integrals, "field 'tvGetIntegrals'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
    target.llNeedInvoice = Utils.findRequiredViewAsType(source, R.id.ll_need_invoice, "field 'llNeedInvoice'", LinearLayout.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
    target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
    target.tvOrderDelivery = Utils.findRequiredViewAsType(source, R.id.tv_order_delivery, "field 'tvOrderDelivery'", TextView.class);
    target.ivLogisticsIcon = Utils.findRequiredViewAsType(source, R.id.iv_logistics_icon, "field 'ivLogisticsIcon'", ImageView.class);
    target.tvLogisticsName = Utils.findRequiredViewAsType(source, R.id.tv_logistics_name, "field 'tvLogisticsName'", TextView.class);
    target.tvLogisticsMessage = Utils.findRequiredViewAsType(source, R.id.tv_logistics_message, "field 'tvLogisticsMessage'", TextView.class);
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tvLogisticsTime'", TextView.class);
    // Last of the five clickable views. Its listener is removed together with the others in
    // unbind().
    view = Utils.findRequiredView(source, R.id.tv_logistics_look, "field 'tvLogisticsLook' and method 'onViewClicked'");
    target.tvLogisticsLook = Utils.castView(view, R.id.tv_logistics_look, "field 'tvLogisticsLook'", TextView.class);
    view2131821014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLogistics = Utils.findRequiredViewAsType(source, R.id.rl_logistics, "field 'rlLogistics'", RelativeLayout.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is checked for null, so a second unbind fails fast with a clear message
    // instead of a NullPointerException further down.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbind, even if the activity
    // object itself lives on.
    target.btnPay = null;
    target.btnCancel = null;
    target.btnReceive = null;
    target.bottomLayout = null;
    target.tvOrderStatus = null;
    target.tvOrderCountdownTime = null;
    target.tvOrderAmount = null;
    target.ivAddressIc = null;
    target.tvAddressName = null;
    target.tvAddressDetail = null;
    target.tvAddressMobile = null;
    target.tvGoodsCount = null;
    target.goodsListView = null;
    target.tvExpressAmount = null;
    target.tvCouponAmount = null;
    target.tvSaleAmount = null;
    target.tvGoodsGift = null;
    target.tvGetIntegrals = null;
    target.tvOrderDesc = null;
    target.llNeedInvoice = null;
    target.tvInvoice = null;
    target.tvOrderId = null;
    target.tvOrderCreateTime = null;
    target.tvOrderPayTime = null;
    target.tvOrderDelivery = null;
    target.ivLogisticsIcon = null;
    target.tvLogisticsName = null;
    target.tvLogisticsMessage = null;
    target.tvLogisticsTime = null;
    target.tvLogisticsLook = null;
    target.rlLogistics = null;
    target.rlStatus = null;

    // Each anonymous listener captures target, so listeners are detached before the references are
    // dropped. Otherwise the views would keep the activity reachable through their listeners.
    view2131820986.setOnClickListener(null);
    view2131820986 = null;
    view2131820985.setOnClickListener(null);
    view2131820985 = null;
    view2131820987.setOnClickListener(null);
    view2131820987 = null;
    view2131821001.setOnClickListener(null);
    view2131821001 = null;
    view2131821014.setOnClickListener(null);
    view2131821014 = null;

    // This is cleared last. Any later unbind() call then hits the IllegalStateException above.
    this.target = null;
  }
}
