package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * Adds a step (e.g. "商品:id") to the sid path saved by a 品牌 goods list.
 */
public class BrandSidUtils {

    public static void addSid(ArrayList<String> lastSidList, String s) {
        SidManager.getInstance().updateLastSid(lastSidList, s);
    }
}
