package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.payment.PaySuccessActivity;
import com.valvovan.app.moduleshopping.impl.order.task.GetOrderListTask;

/**
 * Where the order pages go next: the paid page (with its red envelope), the order's detail, the
 * order list; and the small steps around paying and submitting.
 */
public class OrderNavigator {

    /** A paid order of a user in good standing: the paid page. */
    public static void toOrderSuccess(Activity activity, String orderId) {
        activity.startActivity(new Intent(activity, PaySuccessActivity.class).putExtra("orderId", orderId));
    }

    /** A paid order of a blacklisted user gets no red envelope: its detail. */
    public static void toOrderBlacklisted(Activity activity, String orderId) {
        openOrderDetail(activity, orderId);
    }

    public static void startNormalPay(Activity activity, String orderId) {
        toOrderSuccess(activity, orderId);
    }

    public static void startBlacklistPay(Activity activity, String orderId) {
        toOrderBlacklisted(activity, orderId);
    }

    public static void openOrderDetail(Context context, String orderId) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderId(orderId);
        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order_info", orderInfo));
    }

    public static void navigateToOrderDetail(Activity activity, String orderId) {
        openOrderDetail(activity, orderId);
        activity.finish();
    }

    public static void navigateToOrderList(Activity activity, String orderId) {
        activity.startActivity(new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", 1));
        activity.finish();
    }

    /** Before a submit: the keyboard goes away. */
    public static void prepare(Activity activity) {
        hideKeyboard(activity);
    }

    public static void onPayClick(Activity activity) {
        hideKeyboard(activity);
    }

    public static void attach(Context context) {
        if (context instanceof Activity) {
            hideKeyboard((Activity) context);
        }
    }

    /** An order changed state: the order counts are loaded again. */
    public static void onResponse(Context context) {
        new GetOrderListTask(context, null, 0).execute(new Integer[]{0});
    }

    private static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
