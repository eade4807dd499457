package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports a page coming to the front to the analytics SDK.
 */
public class PageResumeTracker {
    public static void track(Context context) {
        MobclickAgent.onResume(context);
    }
}
