/*
 * Sends click-stream events for search. The four track methods differ only in the action word.
 * Each value carries the keyword, channel and sid in a fixed order. trackClick instead counts a
 * tap by event id with the analytics SDK.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Click-stream events of the search: a search run, a hot keyword and a suggestion picked.
 */
public class ClickTracker {

    private static void track(Context context, String action, String keyword, String channel, String sid) {
        // Example: trackHotWord with keyword "bag", channel "c1" and sid "s" sends
        // "dtype=search|action=hotword|value=bag|channel=c1|sid=s".
        XiuTrackerAPI.clickTrack(context, "dtype=search|action=" + action + "|value=" + keyword
                + "|channel=" + channel + "|sid=" + sid, "android_click");
    }

    public static void trackSearch(Context context, String keyword, String channel, String sid) {
        track(context, "search", keyword, channel, sid);
    }

    public static void trackKeyword(Context context, String keyword, String channel, String sid) {
        track(context, "keyword", keyword, channel, sid);
    }

    public static void trackSelection(Context context, String keyword, String channel, String sid) {
        track(context, "selection", keyword, channel, sid);
    }

    public static void trackHotWord(Context context, String keyword, String channel, String sid) {
        track(context, "hotword", keyword, channel, sid);
    }

    /** Counts a tap by its event id (analytics). */
    public static void trackClick(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
