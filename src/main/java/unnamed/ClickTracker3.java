package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * The sid path of the category tab: a tapped tab (by its special id) or list item.
 */
public class ClickTracker3 {

    public static void recordTabClick(int targetSpecialId, String title) {
        SidManager.getInstance().updateLastSid(SidManager.getInstance().getSidList(), "tab:" + targetSpecialId);
    }

    public static void recordListClick(ArrayList<String> lastSidList, String cid) {
        SidManager.getInstance().updateLastSid(lastSidList, "分类:" + cid);
    }
}
