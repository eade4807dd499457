package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts the label page's events with the analytics SDK: the page shown, a show or a recommended
 * label tapped.
 */
public class LableStatistics {
    public static void onPageResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onShowClick(Context context, String showId) {
        ClickReporter.reportShowClick(context, showId);
    }

    public static void onLableClick(Context context, String labelId) {
        MobclickAgent.onEvent(context, "show_label_click");
    }
}
