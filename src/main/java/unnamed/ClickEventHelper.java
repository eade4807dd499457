package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Records a tap on a control of the page.
 */
public class ClickEventHelper {
    public static void onEvent(Context context, String eventId) {
        XiuTrackerAPI.trackEvent(context, "dtype=click|action=" + eventId, "android_click");
    }
}
