package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

/**
 * Where the app was opened from, for the click stream.
 */
public class StatisticsLogger {

    /**
     * The app was opened from source (e.g. "推送", a push notification): the click path starts over
     * with it as its first step; type 0 is an opening from outside the app.
     */
    public static void logEvent(int type, String source) {
        SidManager.getInstance().restoreSidList(null, type + ":" + source);
    }
}
