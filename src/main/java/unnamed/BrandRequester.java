/*
 * Sends click-stream events for a brand goods list. Each public method builds a value string and
 * passes it to track. Track adds the "dtype=brand|action=" prefix and sends the event with the
 * "android_click" type.
 */
package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Click stream of a brand goods list: sort tabs (reportSort without and with a sort
 * type, reportNew, reportAgio for discount), filters and a goods opened.
 */
public class BrandRequester {

    private static void track(Context context, String action, String value) {
        XiuTrackerAPI.clickTrack(context, "dtype=brand|action=" + action + "|value=" + value, "android_click");
    }

    public static void reportSort(Context context, String id) {
        track(context, "sort", id);
    }

    /**
     * Example: id "12" with sortType "price" sends "dtype=brand|action=sort|value=12|sort=price".
     */
    public static void reportSort(Context context, String id, String sortType) {
        track(context, "sort", id + "|sort=" + sortType);
    }

    public static void reportNew(Context context, String id) {
        track(context, "new", id);
    }

    public static void reportAgio(Context context, String id, String sortType) {
        track(context, "agio", id + "|sort=" + sortType);
    }

    public static void onGoodsClick(Context context, String id, String name, String goodsId, String channel, String sid) {
        track(context, "goods", id + "|name=" + name + "|goods=" + goodsId + "|channel=" + channel + "|sid=" + sid);
    }

    /**
     * Records only a filter click and makes no network request. The brand id comes first, then the
     * source as "|source=".
     */
    public static void sendRequest(Context context, String source, String brandId) {
        track(context, "filter", brandId + "|source=" + source);
    }
}
