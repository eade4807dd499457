package unnamed;

import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;

/**
 * Tags the sid trail of the goods page with the brand or goods that is opened from it.
 */
public class GoodsTrackHelper {
    public static void trackBrand(ArrayList<String> lastSidList, String brandName) {
        SidManager.getInstance().restoreSidList(lastSidList, null);
        SidManager.getInstance().setSidTag("品牌:" + brandName);
    }

    public static void trackGoods(ArrayList<String> lastSidList, String goodsId) {
        SidManager.getInstance().restoreSidList(lastSidList, null);
        SidManager.getInstance().setSidTag("商品:" + goodsId);
    }
}
