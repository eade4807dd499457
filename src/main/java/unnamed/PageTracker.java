package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics with the analytics SDK.
 */
public class PageTracker {
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void trackPage(Context context) {
        MobclickAgent.onPageStart(context.getClass().getSimpleName());
    }

    public static void trackPageView(Context context) {
        trackPage(context);
    }

    /** Counts a category opened on a page. */
    public static void trackCategory(Context context, String category) {
        MobclickAgent.onEvent(context, "category_" + category);
    }
}
