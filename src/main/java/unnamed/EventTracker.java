package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** An event with the user and a label, counted as "eventId_label". */
    public static void trackEvent(Context context, String eventId, String userId, String label) {
        MobclickAgent.onEvent(context, eventId + "_" + label);
    }

    /** Counts a named event (e.g. a message category opened). */
    public static void recordEvent(String eventName) {
        MobclickAgent.onEvent(null, eventName);
    }

    /** Counts a tap by its position and what was tapped (e.g. 0, "搜索"). */
    public static void onClickEvent(int position, String content) {
        MobclickAgent.onEvent(null, "click_" + position + "_" + content);
    }

    /** Counts a link followed from a message. */
    public static void recordLink(String link) {
        MobclickAgent.onEvent(null, "message_link");
    }
}
