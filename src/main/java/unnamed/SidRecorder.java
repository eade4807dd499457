package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * Records the item a page opened as the next step of its saved sid path.
 */
public class SidRecorder {

    public static void record(ArrayList<String> lastSidList, String id) {
        SidManager.getInstance().updateLastSid(lastSidList, id);
    }
}
