package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * Click-stream events of the show community: a show, brand, topic, store or label tapped.
 */
public class ClickReporter {

    private static void report(Context context, String dtype, String value) {
        XiuTrackerAPI.clickTrack(context, "dtype=" + dtype + "|action=click|value=" + value, "android_click");
    }

    public static void reportShowClick(Context context, String showId) {
        report(context, "show", showId);
    }

    public static void reportBrandClick(Context context, String brandName) {
        report(context, "brand", brandName);
    }

    public static void reportTopicClick(Context context, String topicId) {
        report(context, "topic", topicId);
    }

    public static void reportStoresClick(Context context, String brandId) {
        report(context, "stores", brandId);
    }

    /** A label tapped: it becomes the next step of the sid path. */
    public static void reportLableClick(String sid, String labelId) {
        SidManager.getInstance().addSid("标签:" + labelId);
    }

    /** The page's saved path with the tapped id as its next step. */
    public static void report(ArrayList<String> lastSidList, String id) {
        SidManager.getInstance().updateLastSid(lastSidList, id);
    }
}
