package unnamed;

import com.umeng.analytics.MobclickAgent;

/**
 * Marks the start of a visit to the message centre for the page statistics.
 */
public class MessageCenterHelper {
    public static void onEnter() {
        MobclickAgent.onPageStart("MessageCenterActivity");
    }
}
