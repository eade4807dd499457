package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Statistics of the brand directory: its page and tab shown, and a tapped brand.
 */
public class StatisticsHelper {

    public static void trackBrandPage(Context context) {
        XiuTrackerAPI.trackPage(context, "CxBrandListPage");
    }

    public static void trackBrandTab(Context context) {
        MobclickAgent.onEvent(context, "classfly_tab_brand");
    }

    public static void trackBrandClick(Context context, String brandId, String brandName, String channel, String sid) {
        XiuTrackerAPI.clickTrack(context, "brand:" + brandId + "|" + brandName + "|" + channel + "|" + sid, "2");
    }
}
