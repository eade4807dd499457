package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseXiuApplication;

/**
 * Counts taps (analytics): by event id, or by the position and name of what was tapped.
 */
public class ClickStatistics {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void record(int position, String content) {
        MobclickAgent.onEvent(BaseXiuApplication.getAppInstance().getApplicationContext(), "click_" + position + "_" + content);
    }
}
