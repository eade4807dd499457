package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Records that a page (or a tab) was shown.
 */
public class PageEventHelper {
    public static void onPageEvent(Context context, String pageName) {
        XiuTrackerAPI.trackPage(context, pageName);
    }
}
