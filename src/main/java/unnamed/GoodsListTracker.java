/*
 * Two static names, track and onEvent, make the same call: both pass the context and event id to
 * MobclickAgent.onEvent.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts events of the goods lists (analytics).
 */
public class GoodsListTracker {

    public static void track(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
