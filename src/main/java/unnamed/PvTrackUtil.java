package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Ties a new order to the pages its goods were found on, in the click stream.
 */
public class PvTrackUtil {
    /** referIds: "sku_pageId" of each goods. */
    public static void trackOrder(Context context, String orderId, String referIds) {
        XiuTrackerAPI.trackEvent(context, "dtype=order|action=create|value=" + orderId + "|refer=" + referIds, "android_order");
    }

    public static void recordOrder(Context context, String orderId, String referIds) {
        trackOrder(context, orderId, referIds);
    }
}
