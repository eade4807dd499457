/*
 * Sends one click-stream record for each add-to-cart from a goods list. Each public method fixes
 * the list name and passes the goods, SKU, channel and sid on to track. track joins them into a
 * "|"-separated key=value string and sends it as "android_click".
 */
package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Click stream of a goods added to the cart from a goods list (sale, brand, search, category).
 */
public class GoodsClickTracker {

    private static void track(Context context, String list, String goodsId, String sku, String channel, String sid) {
        // Example: onBrandAddCart(ctx, "12", "S", "app", "s1") sends
        // "dtype=brand|action=addcart|value=12|sku=S|channel=app|sid=s1". A null part appears as
        // "null".
        XiuTrackerAPI.clickTrack(context, "dtype=" + list + "|action=addcart|value=" + goodsId + "|sku=" + sku
                + "|channel=" + channel + "|sid=" + sid, "android_click");
    }

    public static void onSalesAddCart(Context context, String goodsId, String sku, String channel, String sid) {
        track(context, "sales", goodsId, sku, channel, sid);
    }

    public static void onBrandAddCart(Context context, String goodsId, String sku, String channel, String sid) {
        track(context, "brand", goodsId, sku, channel, sid);
    }

    public static void onSearchAddCart(Context context, String goodsId, String sku, String channel, String sid) {
        track(context, "search", goodsId, sku, channel, sid);
    }

    public static void onCategoryAddCart(Context context, String goodsId, String sku, String channel, String sid) {
        track(context, "category", goodsId, sku, channel, sid);
    }
}
