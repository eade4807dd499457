/*
 * A static wrapper that passes a context and event id straight to MobclickAgent.onEvent.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts an event (analytics).
 */
public class EventReporter {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
