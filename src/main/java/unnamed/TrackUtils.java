package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Counts the taps of the "me" page's entries (analytics) and sends goods taps and filter choices
 * to the click stream.
 */
public class TrackUtils {

    private static void count(String eventId) {
        MobclickAgent.onEvent(BaseXiuApplication.getAppInstance().getApplicationContext(), eventId);
    }

    public static void trackFollow() { count("myxiu_follow"); }
    public static void trackCollection() { count("myxiu_collect"); }
    public static void trackBrowsingRecord() { count("myxiu_history"); }
    public static void trackScan() { count("myxiu_scan"); }

    public static void trackGoodsClick(Context context, String goodsId) {
        XiuTrackerAPI.clickTrack(context, "dtype=product|action=click|value=" + goodsId, "android_click");
    }

    /** The filter a list was narrowed by ("female": price range, "male": categories). */
    public static void saveFilter(Context context, String type, String value) {
        XiuTrackerAPI.clickTrack(context, "dtype=filter|action=" + type + "|value=" + value, "android_click");
    }

    /** The page came to the front (analytics session). */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }
}
