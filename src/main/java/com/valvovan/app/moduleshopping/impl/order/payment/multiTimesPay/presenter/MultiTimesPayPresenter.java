/*
 * Connects the multi-installment payment screen with MultiTimesPayModel. Methods called from the
 * view forward requests to the model, and the model answers through the
 * MultiTimesPayPresenterCallback overrides, which push amounts, states and navigation back to the
 * view. Two ResultCallback fields handle the asynchronous replies: one for the order confirmation
 * that starts payment, and one for the blacklist check that comes before the identity-card step.
 * pay stores the pay type and the payment launcher before it asks the model to confirm, because
 * the confirmation reply reads both.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.presenter;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.model.MultiTimesPayModel;

import unnamed.MultiTimesPayPresenterCallback;
import unnamed.MultiTimesPayView;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class MultiTimesPayPresenter implements MultiTimesPayPresenterCallback {
    private Context context;
    private MultiTimesPayView multiTimesPayView;
    private MultiTimesPayModel multiTimesPayModel;
    private String payType;
    private CommMultiPayCallConfig commMultiPayCallConfig;
    /**
     * Holds the last confirmation reply and is only written by confirmListener.
     */
    private ResponseConfimOrderinfo confimorder;
    /**
     * Handles the confirmation reply. Any result that is not a ResponseConfimOrderinfo, null
     * included, is dropped. The reply always reaches the view first. A failed result then only
     * shows its error message as a toast, while a successful one hands its pay info and the stored
     * payType to the launcher that pay set.
     */
    ResultCallback confirmListener = result -> {
        if (result instanceof ResponseConfimOrderinfo) {
            confimorder = (ResponseConfimOrderinfo) result;
            multiTimesPayView.setConfirmOrderInfo(confimorder);
            if (!confimorder.getResult()) {
                ToastUtil.show(context, confimorder.getErrorMsg());
            } else commMultiPayCallConfig.launchPay(confimorder.getPayInfo(), payType);
        }
    };
    /**
     * Handles the blacklist reply by writing the shared static status on MultiTimesPayActivity.
     * The status becomes "0" only when the error code is "0" (case-insensitive) and the result
     * flag is true; any other reply sets "231". onCheckIdCard runs after the status is written, so
     * the view sees the new value. A null or non-ResponseInfo reply changes nothing.
     */
    ResultCallback blackListListener = result -> {
        if (result != null && result instanceof ResponseInfo) {
            ResponseInfo responseInfo = (ResponseInfo) result;
            if ("0".equalsIgnoreCase(responseInfo.getErrorCode()) && responseInfo
                    .isResult()) {
                MultiTimesPayActivity.USER_BLACKLIST_STATUS = "0";
            } else {
                MultiTimesPayActivity.USER_BLACKLIST_STATUS = "231";
            }
            multiTimesPayView.onCheckIdCard();
        }
    };

    /**
     * Uses the activity as the view and its base context for toasts. The model gets this presenter
     * as its callback, so model events arrive through the overrides below.
     */
    public MultiTimesPayPresenter(MultiTimesPayActivity multiTimesPayView) {
        this.context = multiTimesPayView.getBaseContext();
        this.multiTimesPayView = multiTimesPayView;
        multiTimesPayModel = new MultiTimesPayModel(context, this);
    }

    public void initPayInfo(String status, MultiTimesPayInfo payInfo) {
        multiTimesPayModel.savePayInfo(status, payInfo);

    }

    @Override
    public void onOrderInfo(String orderSn, String orderId, String total, String lpTotal) {
        multiTimesPayView.showPayAmounts(orderSn, orderId, total, lpTotal);
    }

    public void setPayAmount(String orderId, String paysn, double amount) {
        multiTimesPayModel.updatePayAmount(paysn, amount);
    }

    public void pay(String status, String payType, CommMultiPayCallConfig
            commMultiPayCallConfig, Activity activity) {
        this.payType = payType;
        this.commMultiPayCallConfig = commMultiPayCallConfig;
        multiTimesPayModel.confirmOrder(confirmListener,activity);
    }

    public void onInputAmountChanged(String paysn, double mutiTimesAmout) {
        multiTimesPayModel.updateAmount(mutiTimesAmout);
    }

    @Override
    public void onPayTotalAmount(String payTotalAmount) {
        multiTimesPayView.setChangedInputAmount(payTotalAmount);
    }

    @Override
    public void onTimesDetailAmount(String timesDetailAmout) {
        multiTimesPayView.setChangedLeftAmount(timesDetailAmout);
    }

    @Override
    public void onStateChanged(boolean bl) {
        multiTimesPayView.setJumpOut(bl);
    }

    @Override
    public void onPayAmount(double payAmount) {
        multiTimesPayView.setNotPayAmount(payAmount);
    }

    @Override
    public void onMultiTimesAmount(double mutiTimesAmouts) {
        multiTimesPayView.setMiniMultiPayAmount(mutiTimesAmouts);
    }

    /**
     * Returns the model's verdict on whether payment may go ahead, passing the flag and toast text
     * straight through.
     */
    public boolean checkPaidAmount(boolean flag, String toastMessage) {
        return multiTimesPayModel.canPay(flag,toastMessage);
    }

    /**
     * Starts the blacklist check. Its reply goes to blackListListener, which ends in the view's
     * id-card check.
     */
    public void continueMultiPay(String orderSn, Activity activity) {
        multiTimesPayModel.checkBlacklist(activity,blackListListener);
    }

    public void finishMultiPay(String orderSn) {
        multiTimesPayModel.refreshPayments();
    }

    @Override
    public void onOrderDetail(OrderInfo orderInfo, boolean bl) {
        multiTimesPayView.toOrderDetail(orderInfo, bl);
    }

    public void loadPayList(String orderSn) {
        multiTimesPayModel.loadPayList();
    }

    public void loadSubPayList(String fistPaySn) {
        multiTimesPayModel.loadSubPayList();
    }

    /**
     * A model data change becomes the view's payment-success handling, and onDataLoaded below
     * becomes continuing payment.
     */
    @Override
    public void onDataChanged() {
        multiTimesPayView.onPaySuccess();
    }

    @Override
    public void onDataLoaded() {
        multiTimesPayView.onContinuePay();
    }
}
