package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts visits of a user's fans page with the analytics SDK.
 */
public class FansPageTracker {
    public static void track(Context context) {
        MobclickAgent.onPageStart("SUserFansList");
    }
}
