package unnamed;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Common page set-up: starts the page statistic under the activity's name.
 */
public class ActivityHelper {
    public static void setup(Activity activity) {
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
    }
}
