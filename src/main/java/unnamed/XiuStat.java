package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports a page coming to the front to the analytics SDK.
 */
public class XiuStat {
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
