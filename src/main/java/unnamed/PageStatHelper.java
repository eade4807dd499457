/*
 * Sends page views and click events to the click-stream tracker; the other methods forward to
 * onPageStart or onEvent.
 */
package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Page statistics: a page shown, and events on it (category, action, label, value).
 */
public class PageStatHelper {

    public static void onPageStart(Context context, String page) {
        XiuTrackerAPI.trackPage(context, page);
    }

    /**
     * A show is counted exactly like a start: one page view under the given name.
     */
    public static void onPageShow(Context context, String page) {
        onPageStart(context, page);
    }

    public static void onEvent(Context context, String category, String action, String label, Long value) {
        // Builds one record from category, action and label, so ("cart", "add", "123") becomes
        // dtype=cart|action=add|value=123, sent with the "android_click" type.
        XiuTrackerAPI.trackEvent(context, "dtype=" + category + "|action=" + action + "|value=" + label, "android_click");
    }

    public static void track(Context context, String category, String action, String label, Long value) {
        onEvent(context, category, action, label, value);
    }

    public static void record(Context context, String category, String action, String label, Long value) {
        onEvent(context, category, action, label, value);
    }

    public static void trackEvent(Context context, String category, String action, String label, Long value) {
        onEvent(context, category, action, label, value);
    }

    public static void recordPage(Context context, String page) {
        onPageStart(context, page);
    }
}
