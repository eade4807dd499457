/*
 * Sends one goods page view to the click stream as "android_pv". The goods id, price, category,
 * brand and source go as key=value pairs joined by "|".
 */
package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Records that a goods detail page was viewed.
 */
public class GoodsViewTracker {
    public static void trackGoodsView(Context context, String goodsId, String price, String categoryId, String brandId, String goodsFrom) {
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=view|value=" + goodsId + "|price=" + price
                + "|category=" + categoryId + "|brand=" + brandId + "|from=" + goodsFrom, "android_pv");
    }
}
