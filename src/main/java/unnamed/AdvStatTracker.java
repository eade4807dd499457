package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Statistics of the category tab: its page and tab shown, the search box and the taps on a
 * category or an advert (click stream: id, name, channel and sid).
 */
public class AdvStatTracker {

    public static void trackSearchClick(Context context) {
        MobclickAgent.onEvent(context, "classfly_search");
    }

    public static void trackCategoryPage(Context context) {
        XiuTrackerAPI.trackPage(context, "CxCategoryPage");
    }

    public static void trackCategoryTab(Context context) {
        MobclickAgent.onEvent(context, "classfly_tab_goods");
    }

    public static void trackCategoryClick(Context context, String id, String name, String channel, String sid) {
        XiuTrackerAPI.clickTrack(context, "category:" + id + "|" + name + "|" + channel + "|" + sid, "2");
    }

    public static void trackClick(Context context, String id, String title, String channel, String sid) {
        XiuTrackerAPI.clickTrack(context, "adv:" + id + "|" + title + "|" + channel + "|" + sid, "2");
    }
}
