package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Counts an event of the app by its id.
 */
public class StatisticsUtils {
    public static void onEvent(Context context, String eventId) {
        XiuTrackerAPI.trackEvent(context, "dtype=event|action=" + eventId, "android_click");
    }
}
