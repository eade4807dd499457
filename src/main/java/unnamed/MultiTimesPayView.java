package unnamed;

import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;

/**
 * The pay-in-parts screen as its presenter sees it.
 */
public interface MultiTimesPayView {
    /** Order total, paid so far, the amount in the input field and what is still to pay. */
    void showPayAmounts(String totalPayAmountStr, String payedAmountStr, String inputAmountStr, String topayAmountStr);

    void setChangedInputAmount(String inputAmonutStr);

    void setChangedLeftAmount(String leftPayAmonutStr);

    /** True when the input needs no correction, so the input watcher stops. */
    void setJumpOut(boolean isJumpOut);

    void setMiniMultiPayAmount(double miniMultiPayAmount);

    void setNotPayAmount(double notPayAmount);

    void toOrderDetail(OrderInfo orderInfo, boolean isSinglePay);

    void onCheckIdCard();

    void onContinuePay();

    void onPaySuccess();

    void setConfirmOrderInfo(ResponseConfimOrderinfo confimorder);
}
