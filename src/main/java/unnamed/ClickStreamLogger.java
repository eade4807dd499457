package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * Records in the click stream what a show page opened next: the page's sid list gets the new
 * step, so the page opened carries where it came from.
 */
public class ClickStreamLogger {

    public static void logClick(ArrayList<String> lastSidList, String type, String id) {
        SidManager.getInstance().updateLastSid(lastSidList, type + ":" + id);
    }

    public static void logLabelClick(ArrayList<String> lastSidList, String labelId) {
        SidManager.getInstance().updateLastSid(lastSidList, "标签:" + labelId);
    }
}
