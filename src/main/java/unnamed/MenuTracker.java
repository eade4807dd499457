package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts taps on menu entries with the analytics SDK.
 */
public class MenuTracker {
    public static void trackSetting(Context context) {
        MobclickAgent.onEvent(context, "message_setting");
    }
}
