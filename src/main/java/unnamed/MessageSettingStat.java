package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the message settings page to the analytics SDK.
 */
public class MessageSettingStat {
    public static void onPageResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
