/*
 * Runs order payment from the order screens. showMultiPayDialog opens a single-payment or
 * installment dialog, and the platform the user picks goes to dispatchPay. dispatchPay routes on
 * the platform string to share-based pay, a pay request through GetConfimOrderTask, a Huabei
 * period popup, or the multi-times pay activity. The payBy methods write the payMethod and
 * payMedium fields before buildPayParams reads them, so those writes must come before the request.
 * Static state is shared across instances: comeFrom, the adapter's isSupportMultiPay flag,
 * MultiTimesPayActivity.isFrom and the static multi-times info on the adapters and detail
 * activity.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.Comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.adapter.CommMultiPayDialogAdapter;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.AllAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.presenter.WaitPayAdapter;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.CommMultiPayDialog;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.view.FlowersPayMentPopup;
import com.valvovan.app.moduleshopping.impl.order.payment.freindPay.SharePayUtils;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;
import com.valvovan.app.moduleshopping.impl.order.task.GetConfimOrderTask;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.CommView.CommPopWindowConfig;

import framework.loader.ModuleOperator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PageStatHelper;
import unnamed.ModuleInject;
import unnamed.ResultCallback;
import unnamed.PayHelper;
import unnamed.ShareModule;

/**
 * 统一支付
 *
 */

public class CommMultiPayCallConfig {
    /**
     * Holds the platform code of the last selection; buildPayParams and onPayClick read it, so it
     * keeps its value between payments.
     */
    private String payMethod;
    private String payMedium;
    private Activity mContext;
    private CommMultiPayDialog mMultiPay;                   //分期付款控件
    private CommMultiPayDialog mNotMultiPay;                //非分期付款控件
    private View anchor;
    public static int PAY_METHOD_LIST = 0;
    /**
     * Static and shared by all instances; startMultiTimesPay reads 1 as all-orders and 2 as
     * wait-pay when choosing which stored info to send.
     */
    public static int comeFrom;

    /**
     * Filled by ModuleOperator.injectFields in the constructor and passed to the share-pay dialog
     * in payByOther.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;

    public CommMultiPayCallConfig(Activity activity) {
        this.mContext = activity;
        // Injection must run here so otherModule is ready before any pay choice reaches
        // payByOther.
        ModuleOperator.injectFields(CommMultiPayCallConfig.this, CommMultiPayCallConfig.class);
    }

    /**
     * showPayMethodType 0 opens the single-payment dialog and 1 opens the installment dialog; any
     * other value shows nothing. pos must be a valid index into orderList.
     */
    public void showMultiPayDialog(int showPayMethodType, final int pos, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler, View anchor, TextView goToPay, TextView tvOrderItemInfo) {
        this.anchor = anchor;
        if (showPayMethodType == 0) {
            // The flag is a static on the adapter class, so it is set before the dialog is built
            // and the latest call wins for every dialog.
            CommMultiPayDialogAdapter.isSupportMultiPay = false;

            FlowersPayMentInfo huabeiPay = orderList.get(pos).getHuabeiPay();
            // payFlag is 0 when the order has Huabei info with supportFlag 1 and 1 otherwise; the
            // installment branch uses 2 and 3 in the same way.
            int payFlag = huabeiPay != null && huabeiPay.getSupportFlag() == 1 ? 0 : 1;

            mNotMultiPay = new CommMultiPayDialog(mContext, anchor, (payPlatform, payMethodType) -> {
                mNotMultiPay.hideDialog();     //关闭支付控件
                // A 0.0 amount makes buildPayParams leave out reqAmount.
                dispatchPay(payPlatform, pos, 0.0, orderList, listener, payMethodHandler);
            }, 0.0, payFlag, pos, null);
            mNotMultiPay.showDialog();                           //弹出支付控件

        } else if (showPayMethodType == 1) {
            CommMultiPayDialogAdapter.isSupportMultiPay = true;

            FlowersPayMentInfo huabeiPay = orderList.get(pos).getHuabeiPay();
            int payFlag = huabeiPay != null && huabeiPay.getSupportFlag() == 1 ? 2 : 3;

            mMultiPay = new CommMultiPayDialog(mContext, anchor, (payPlatform, payMethodType) -> {
                mMultiPay.hideDialog();
                onMultiPaySelected(payPlatform, pos, orderList, listener, payMethodHandler);

            }, orderList.get(pos).getNotAmount(), payFlag, pos, orderList.get(pos).getLimitPayAmount());
            mMultiPay.showDialog();
        }

    }


    /**
     * 选择具体支付方式后判断是否分期
     */
    private void onMultiPaySelected(String payPlatform, int pos, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        // Reads from mMultiPay, so this runs only from the installment dialog's callback.
        double customAmount = mMultiPay.getInputMoney();       //自定义分期金额,0表示没有自定义扣款
        if (customAmount == 0) {                //customAmount==0，不进行分期
            // No custom amount means the full outstanding amount is requested.
            dispatchPay(payPlatform, pos, orderList.get(pos).getNotAmount(), orderList, listener, payMethodHandler);
        } else {                                //customAmount!=0，进行分期
            resolvePayAmount(customAmount, payPlatform, pos, orderList, listener, payMethodHandler);
        }
    }

    /**
     * 确定需要支付的金额
     */
    private void resolvePayAmount(double customAmount, String payPlatform, int pos, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        // Clamps the custom amount. With a minimum of 100 and 500 outstanding: custom 50 requests
        // 100, 600 requests 500, 300 requests 300. With 80 outstanding and custom 50, it requests
        // 80.
        if (customAmount < orderList.get(pos).getMinMutilPayAmount()) {     //如果 自定义分期金额 < 最低可分期金额
            if (orderList.get(pos).getNotAmount() < orderList.get(pos).getMinMutilPayAmount()) {            //如果 需要支付的金额 < 最低可分期金额
                dispatchPay(payPlatform, pos, orderList.get(pos).getNotAmount(), orderList, listener, payMethodHandler);    //接口扣减的总额为 需要支付的金额
            } else {                                                                    //如果 需要支付的金额 >= 最低可分期金额
                dispatchPay(payPlatform, pos, orderList.get(pos).getMinMutilPayAmount(), orderList, listener, payMethodHandler);  //接口扣减的总额为 最低可分期金额
            }
        } else {                                                            //如果 自定义分期金额 >= 最低可分期金额
            if (customAmount > orderList.get(pos).getNotAmount()) {                 //如果 自定义分期金额 > 需要支付的金额
                dispatchPay(payPlatform, pos, orderList.get(pos).getNotAmount(), orderList, listener, payMethodHandler);    //接口扣减的总额为 需要支付的金额
            } else {                                                                //如果 自定义分期金额 <= 需要支付的金额
                dispatchPay(payPlatform, pos, customAmount, orderList, listener, payMethodHandler);                 //接口扣减的总额为 自定义分期金额
            }
        }
    }

    /**
     * 处理支付方式
     */

    public void dispatchPay(String payPlatform, int position, double customAmount, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        // The click is tracked before routing, for every platform string, including ones that
        // match no branch.
        XiuTrackerAPI.onClickEvent(mContext, "dtype=order-list|action=pay|value=" + orderList.get(position).getOrderId()
                + "|label=去付款", "android_click");
        // A platform string that matches no branch does nothing beyond the tracking above.
        if (OTHER_PAY.equals(payPlatform)) {                     //其它支付方式
            payByOther(position, orderList);
        } else if (ALIPAY.equals(payPlatform)) {              //支付宝
            payByAlipay(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
        } else if (WECHAT.equals(payPlatform)) {              //微信
            payByWeChat(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
        } else if (UNIONPAY.equals(payPlatform)) {            //银联
            payByChinaPay(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
        } else if (CMB.equals(payPlatform)) {                 //花呗
            payByHuabei(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
        } else if (PAY_MUTIPLE.equals(payPlatform)) {
            // Multi-times pay ignores the amount, position and listener.
            startMultiTimesPay();
        }
    }

    private void payByOther(int position, List<OrderListItemInfo> orderList) {
        PageStatHelper.record(mContext, "otherPay", "otherPay", "otherPay", null);
        // 其他支付
        SharePayUtils.showPayShareDialog(mContext, orderList.get(position).getOrderId(), orderList.get(position).getPrice(), false, otherModule);
    }
    /**
     * 标志分期付款来源
     */

    private static final String FROM_ORDER_LIST = "fromOrderList";
    private static final String FROM_ORDER_DEPAIL = "fromOrderDetail";
    private static final String PAY_MUTIPLE = "PAY_MUTIPLE";
    private static final String ALIPAY = "ALIPAY_WIRE_APP";
    private static final String WECHAT = "WeChat";
    private static final String UNIONPAY = "CHINAPAY_MOBILE_APP";
    private static final String CMB = "ALIPAY_HUABEI";                //花呗支付
    private static final String OTHER_PAY = "OTHER_PAY";
    private static final String URL_PAY = "https://mportal.store.example/order/payOrder.shtml";

    //多次付款
    private void startMultiTimesPay() {
        // Only payMedium is set here; payMethod keeps its previous value.
        payMedium = "app";
        Intent intent = new Intent(mContext, MultiTimesPayActivity.class);
        Bundle bundle = new Bundle();
        // The info comes from static fields, chosen by MultiTimesPayActivity.isFrom and comeFrom.
        // If no case matches, the activity starts with an empty bundle.
        if (FROM_ORDER_LIST.equals(MultiTimesPayActivity.isFrom) && 1 == comeFrom) { // 从列表页全部订单过来的
            bundle.putSerializable("multiTimesPayInfo", AllAdapter.allOrderMultiTimesPayInfo);
        } else if (FROM_ORDER_LIST.equals(MultiTimesPayActivity.isFrom) && 2 == comeFrom) { //从列表页待付款过来
            bundle.putSerializable("multiTimesPayInfo", WaitPayAdapter.waitPayMultiTimesPayInfo);
        } else if (FROM_ORDER_DEPAIL.equals(MultiTimesPayActivity.isFrom)) {
            bundle.putSerializable("multiTimesPayInfo", OrderDetailActivity.orderDetailMultiTimesPayInfo);
            intent.putExtras(bundle);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //花呗
    private void payByHuabei(String payPlatform, int position, double customAmount, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        // The cancel callback is empty, so cancelling the popup sends no request.
        showHuabeiPeriodPopup(payPlatform, position, customAmount, orderList.get(position), listener, payMethodHandler, new HuabeiCancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }

    //银联
    private void payByChinaPay(String payPlatform, int position, double customAmount, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        // The field must be set before submitPayOrder because buildPayParams reads it instead of
        // taking a parameter.
        payMethod = UNIONPAY;
        payMedium = "app";
        submitPayOrder(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
    }

    //微信
    private void payByWeChat(String payPlatform, int position, double customAmount, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        payMethod = WECHAT;
        payMedium = "app";
        submitPayOrder(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
    }

    //支付宝
    private void payByAlipay(String payPlatform, int position, double customAmount, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        payMethod = ALIPAY;
        payMedium = "app";
        submitPayOrder(payPlatform, position, customAmount, orderList, listener, payMethodHandler);
    }

    //具体支付方式的实现
    public void submitPayOrder(String payPlatform, int position, double customAmount, List<OrderListItemInfo> orderList, ResultCallback listener, PayMethodHandler payMethodHandler) {
        // The handler is told the chosen platform before the request goes out; listener receives
        // the request's result.
        payMethodHandler.onPayMethodSelected(payPlatform, position);        //更新具体的支付方式
        new GetConfimOrderTask(mContext, listener).request(URL_PAY, buildPayParams(orderList.get(position), customAmount));
    }


    /**
     * 花呗分期付款
     */
    private void showHuabeiPeriodPopup(String payMethod, int position, double customAmount,
                                       OrderListItemInfo orderListItem, final ResultCallback listener, PayMethodHandler payMethodHandler, HuabeiCancelListener onHuabeiPayListener) {

        // The parameter payMethod hides the field, so this is needed to store the Huabei code that
        // buildPayParams reads.
        this.payMethod = CMB;
        payMedium = "app";

        // Requires the order to have non-null Huabei info.
        final List<FlowersPayMentInfo> periodList = orderListItem.getHuabeiPay().getPeriodList();

        final FlowersPayMentPopup popup = new FlowersPayMentPopup(mContext, periodList, orderListItem.getHuabeiPay().getPeriod());           //花呗界面
        popup.setOnFlowerPayItemClick(new FlowersPayMentPopup.OnFlowerPayItemClickListener() {
            @Override
            public void onItemSelected(int periodIndex) {
                FlowersPayMentInfo selectedPeriod = periodList.get(periodIndex);
                // The chosen period is marked supported and replaces the item's Huabei info, so
                // buildPayParams adds its period. The same list item is changed, so later dialogs
                // for this order see the chosen period.
                selectedPeriod.setSupportFlag(1);
                orderListItem.setHuabeiPay(selectedPeriod);
                payMethodHandler.onPayMethodSelected(payMethod, position);
                new GetConfimOrderTask(mContext, listener).request(URL_PAY, buildPayParams(orderListItem, customAmount));
            }

            @Override
            public void onCancel() {
                onHuabeiPayListener.onCancel();
            }
        });

        // The anchor comes from showMultiPayDialog; without it the popup is never shown and no
        // payment can start from it.
        if (anchor != null) {
            CommPopWindowConfig config = new CommPopWindowConfig(mContext, popup, anchor);
            config.updateWindowAlpha(CommPopWindowConfig.PopisShow.POP_SHOW);
            config.applyWindowConfig();
            config.applyAnimation();
            config.showPop();
        }
    }

    /**
     * 支付参数
     */
    private Map<String, String> buildPayParams(OrderListItemInfo item, double customAmount) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", item.getOrderId());
        params.put("payPlatform", payMethod);
        params.put("payMedium", payMedium);
        // reqAmount is added only for a positive amount; for example, 300.0 is sent as "300.0".
        if (customAmount > 0) {
            params.put("reqAmount", "" + customAmount);
        }
        FlowersPayMentInfo period = item.getHuabeiPay();
        // period is sent only when supportFlag is 1 and the period is greater than zero.
        if (period != null && period.getSupportFlag() == 1 && period.getPeriod() > 0) {
            params.put("period", "" + period.getPeriod());
        }
        return params;
    }

    public void onPayClick(String title) {
        // An empty title is ignored; otherwise payment starts with the platform of the last
        // selection.
        if (Preconditions.isEmpty(title))
            return;
        launchPay(title, payMethod);
    }
    public void launchPay(String title, String payMethod) {
        PayHelper.startPay(mContext, 10, payMethod, "app", title);
    }

    /**
     * Callers implement this to record which platform was chosen for which list position.
     */
    public interface PayMethodHandler {
        void onPayMethodSelected(String payPlatform, int position);
    }

    public interface HuabeiCancelListener {
        void onCancel();
    }
}
