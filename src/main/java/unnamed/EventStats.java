package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a named event of the show pages with the analytics SDK.
 */
public class EventStats {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
