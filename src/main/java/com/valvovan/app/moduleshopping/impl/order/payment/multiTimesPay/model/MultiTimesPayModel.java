package com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.model;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.model.GetShoppingBlackListTask;
import com.valvovan.app.moduleshopping.impl.order.task.GetConfimOrderTask;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import unnamed.MultiTimesPayPresenterCallback;
import unnamed.NumberParser;
import unnamed.PriceFormatter;
import unnamed.ResultCallback;

/**
 * 多次支付: the amounts of an order paid in parts (total, paid, still to pay, least amount of one
 * payment), the check of the amount typed for this payment, and the pay request for it.
 */
public class MultiTimesPayModel {

    private static final String URL_PAY = "https://mportal.store.example/order/payOrder.shtml";

    private Context context;
    private MultiTimesPayPresenterCallback callback;
    private MultiTimesPayInfo payInfo;
    private double totalAmount;
    private double payedAmount;
    private double notPayAmount;
    private double minAmount;
    private double payingAmount;
    private String payPlatform;

    public MultiTimesPayModel(Context context, MultiTimesPayPresenterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Takes the order's amounts; the whole unpaid amount is suggested for this payment. */
    public void savePayInfo(String status, MultiTimesPayInfo info) {
        if (info == null) {
            return;
        }
        payInfo = info;
        totalAmount = NumberParser.parseDouble(info.getTotalAmount());
        payedAmount = NumberParser.parseDouble(info.getPayedAmount());
        notPayAmount = NumberParser.parseDouble(info.getNotPayAmount());
        minAmount = NumberParser.parseDouble(info.getPerTimeminiMultiPayAmount());
        payingAmount = notPayAmount;
        callback.onMultiTimesAmount(minAmount);
        callback.onPayAmount(notPayAmount);
        callback.onOrderInfo(format(totalAmount), format(payedAmount), format(payingAmount), format(notPayAmount));
    }

    /** An amount above what is still to pay is cut down to it; the rest shows what stays unpaid. */
    public void updateAmount(double inputAmount) {
        boolean accepted = inputAmount <= notPayAmount;
        double amount = accepted ? inputAmount : notPayAmount;
        payingAmount = amount;
        callback.onPayTotalAmount(format(amount));
        callback.onTimesDetailAmount(format(notPayAmount - amount));
        callback.onStateChanged(accepted);
    }

    public void updatePayAmount(String payType, double amount) {
        payPlatform = payType;
        payingAmount = amount;
    }

    /** Asks the server to pay this part of the order with the chosen pay method. */
    public void confirmOrder(ResultCallback listener, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", payInfo.getOrderId());
        params.put("payPlatform", payPlatform);
        params.put("payMedium", "app");
        params.put("reqAmount", BigDecimal.valueOf(payingAmount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        new GetConfimOrderTask(activity, listener).request(URL_PAY, params);
    }

    /**
     * After a paid part: books it when paid is set and tells whether the order is now paid in
     * full.
     */
    public boolean canPay(boolean paid, String inputAmount) {
        if (paid) {
            payedAmount += payingAmount;
            notPayAmount = Math.max(0, notPayAmount - payingAmount);
            payingAmount = notPayAmount;
            callback.onPayAmount(notPayAmount);
            callback.onOrderInfo(format(totalAmount), format(payedAmount), format(payingAmount), format(notPayAmount));
        }
        return notPayAmount <= 0.005;
    }

    public void checkBlacklist(Activity activity, ResultCallback listener) {
        new GetShoppingBlackListTask(activity, listener, true).execute(new String[]{
                BaseXiuApplication.getAppInstance().getUid(), payInfo.getOrderId(),
                BaseXiuApplication.getAppInstance().getUserPhone()});
    }

    /** The order is paid in full. */
    public void refreshPayments() {
        callback.onDataChanged();
    }

    /** Leaves for the order's detail; the detail page loads the order by its id. */
    public void loadPayList() {
        callback.onOrderDetail(currentOrder(), false);
    }

    /** Leaves for the order's detail after a part was paid. */
    public void loadSubPayList() {
        callback.onOrderDetail(currentOrder(), true);
    }

    private OrderInfo currentOrder() {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderId(payInfo == null ? null : payInfo.getOrderId());
        return orderInfo;
    }

    private static String format(double amount) {
        return PriceFormatter.format(String.valueOf(amount));
    }
}
