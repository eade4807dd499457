/*
 * Each method passes the page's saved sid path and one new step to SidManager.updateLastSid. The
 * step is the id behind a fixed kind tag and a colon; only recordClick passes the id bare. The
 * brand step uses the brand name rather than an id.
 */
package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * The next step of the sid path when a show page's item is tapped: the page's saved path plus
 * "type:id".
 */
public class SidTracker {

    /**
     * For showId "42", the step is the show tag, a colon, then 42.
     */
    public static void trackShowClick(ArrayList<String> lastSidList, String showId) {
        SidManager.getInstance().updateLastSid(lastSidList, "秀:" + showId);
    }

    public static void trackTopicClick(ArrayList<String> lastSidList, String name, String id) {
        SidManager.getInstance().updateLastSid(lastSidList, "话题:" + id);
    }

    public static void trackStoresClick(ArrayList<String> lastSidList, String name, String id) {
        SidManager.getInstance().updateLastSid(lastSidList, "门店:" + id);
    }

    public static void trackLabelClick(ArrayList<String> lastSidList, String labelId) {
        SidManager.getInstance().updateLastSid(lastSidList, "标签:" + labelId);
    }

    public static void trackBrandClick(ArrayList<String> lastSidList, String brandName) {
        SidManager.getInstance().updateLastSid(lastSidList, "品牌:" + brandName);
    }

    /**
     * The id is recorded exactly as given, so any tagging is up to the caller.
     */
    public static void recordClick(ArrayList<String> lastSidList, String id) {
        SidManager.getInstance().updateLastSid(lastSidList, id);
    }
}
