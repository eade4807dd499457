package unnamed;

import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;

/**
 * What the pay-in-parts model reports to its presenter.
 */
public interface MultiTimesPayPresenterCallback {
    /** Order total, paid so far, the suggested amount of this payment and what is still to pay. */
    void onOrderInfo(String orderSn, String orderId, String total, String lpTotal);

    /** The amount of this payment after the input was checked. */
    void onPayTotalAmount(String payTotalAmount);

    /** What would be left to pay after this payment. */
    void onTimesDetailAmount(String timesDetailAmout);

    /** True when the input was taken as it is. */
    void onStateChanged(boolean bl);

    /** What is still to pay. */
    void onPayAmount(double payAmount);

    /** The least amount one payment may be. */
    void onMultiTimesAmount(double mutiTimesAmouts);

    void onOrderDetail(OrderInfo orderInfo, boolean bl);

    /** The order is paid in full. */
    void onDataChanged();

    /** The payments were loaded again: the buyer may go on paying. */
    void onDataLoaded();
}
