package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * The sid path of a goods list: the goods opened becomes the next step ("商品:id").
 */
public class SidUtils {

    /** A page opened from the menu starts a new path. */
    public static void init() {
        SidManager.getInstance().restoreSidList(new ArrayList<String>(), null);
    }

    public static void recordGoodsSid(ArrayList<String> lastSidList, String goodsId) {
        SidManager.getInstance().updateLastSid(lastSidList, "商品:" + goodsId);
    }

    public static void record(ArrayList<String> lastSidList, String goodsId) {
        recordGoodsSid(lastSidList, goodsId);
    }
}
