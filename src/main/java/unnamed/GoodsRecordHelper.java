package unnamed;

import android.content.Context;

/**
 * Click-stream record of a page or goods visit. Analytics: kept on the device only, nothing is sent.
 */
public class GoodsRecordHelper {
    private static String lastRecord;

    public static void record(Context context) {
        lastRecord = context.getClass().getSimpleName();
    }

    public static void record(Context context, String goodsId) {
        lastRecord = goodsId;
    }

    public static void recordShow(Context context, String showId) {
        lastRecord = "show:" + showId;
    }

    public static void recordShowList(Context context, String showListId) {
        lastRecord = "showList:" + showListId;
    }

    public static void record(Context context, String uid, String goodsId) {
        lastRecord = uid + ":" + goodsId;
    }
}
