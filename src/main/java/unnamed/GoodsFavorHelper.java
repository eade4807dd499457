/*
 * Sends goods-page actions to the click stream through XiuTrackerAPI. The page view goes through
 * trackPage, and every other action goes through trackEvent with a "dtype=product|action=..."
 * string. Most actions are sent as "android_click", while the recommendation list is sent as
 * "android_pv". Every method is static and none keeps state.
 */
package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * What the user does with a goods on its page (add to cart, collect, menu, history, recommended
 * goods), sent to the click stream.
 */
public class GoodsFavorHelper {

    public static void trackPageView(Context context) {
        XiuTrackerAPI.trackPage(context, "GoodsDetailPage");
    }

    public static void trackAddCart(Context context, String goodsId, String sku, String sid, String tid) {
        // Example: goods "7", sku "A", sid "s" and tid "t" give
        // "dtype=product|action=addcart|value=7|sku=A|sid=s|tid=t".
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=addcart|value=" + goodsId + "|sku=" + sku + "|sid=" + sid + "|tid=" + tid, "android_click");
    }

    public static void trackBuyNow(Context context, String goodsId, String sku, String sid, String tid) {
        // Sends the same fields as trackAddCart, with action=buy.
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=buy|value=" + goodsId + "|sku=" + sku + "|sid=" + sid + "|tid=" + tid, "android_click");
    }

    public static void trackCollect(Context context, String goodsId, boolean collect) {
        // The flag picks the action: true sends "collect" and false sends "uncollect".
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=" + (collect ? "collect" : "uncollect") + "|value=" + goodsId, "android_click");
    }

    public static void updateFavor(Context context, String goodsId, boolean collect) {
        // Only forwards to trackCollect; no favourite state is stored here.
        trackCollect(context, goodsId, collect);
    }

    public static void trackMenuClick(Context context, String goodsId) {
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=menu|value=" + goodsId, "android_click");
    }

    public static void trackBrowseHistory(Context context, String goodsId) {
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=history|value=" + goodsId, "android_click");
    }

    /** The goods recommended on a goods page, "id;id;...". */
    public static void saveRecommendGoods(Context context, String goodsId, String recommendIds) {
        // Sent as a page view rather than a click, with recommendIds placed unchanged in result.
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=recommend|value=" + goodsId + "|result=" + recommendIds, "android_pv");
    }

    public static void saveRecommendClick(Context context, String goodsId, String clickedId) {
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=recommendclick|value=" + goodsId + "|result=" + clickedId, "android_click");
    }

    /** A goods opened from the browse history of another goods' page. */
    public static void record(Context context, String goodsId, String openedId) {
        // value holds the page's goods and result holds the goods that was opened, e.g.
        // "value=7|result=9".
        XiuTrackerAPI.trackEvent(context, "dtype=product|action=historyclick|value=" + goodsId + "|result=" + openedId, "android_click");
    }
}
