package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Counts a user event by its id.
 */
public class EventUtil {
    public static void onEvent(Context context, String eventId) {
        XiuTrackerAPI.trackEvent(context, "dtype=event|action=" + eventId, "android_click");
    }
}
