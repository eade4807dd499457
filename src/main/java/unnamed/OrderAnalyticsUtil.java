package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Reports a new order (how it is paid, what, at what price, how many) to the statistics.
 */
public class OrderAnalyticsUtil {
    public static void trackOrder(Context context, String orderId, String payStyle, String goodsSn, String goodsName,
                                  String price, String freight, String quantity) {
        XiuTrackerAPI.trackEvent(context, "dtype=order|action=pay|value=" + orderId + "|pay=" + payStyle + "|goods=" + goodsSn
                + "|name=" + goodsName + "|price=" + price + "|freight=" + freight + "|num=" + quantity, "android_order");
    }
}
