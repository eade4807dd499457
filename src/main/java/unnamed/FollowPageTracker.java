package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts visits of a user's follows page with the analytics SDK.
 */
public class FollowPageTracker {
    public static void track(Context context) {
        MobclickAgent.onPageStart("SUserFollowList");
    }
}
