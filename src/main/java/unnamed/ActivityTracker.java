package unnamed;

import android.app.Activity;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Page views and taps of a page for the click stream, named by the page's class.
 */
public class ActivityTracker {

    public static void trackPageView(Activity activity) {
        XiuTrackerAPI.pvTrack(activity, activity.getClass().getSimpleName());
    }

    public static void onResume(Activity activity) {
        trackPageView(activity);
    }

    public static void trackClick(Activity activity, String id) {
        XiuTrackerAPI.clickTrack(activity, "dtype=" + activity.getClass().getSimpleName() + "|action=click|value=" + id, "android_click");
    }
}
