package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.List;

/**
 * Page views for the click stream, and the goods a list showed (exposure).
 */
public class PageViewTracker {

    public static void track(Context context, String page) {
        XiuTrackerAPI.pvTrack(context, page);
    }

    /** The goods (ids) a list page showed. */
    public static void track(Context context, List<String> goodsIds) {
        if (goodsIds == null || goodsIds.isEmpty()) {
            return;
        }
        XiuTrackerAPI.clickTrack(context, "dtype=goods|action=exposure|value=" + TextUtils.join(",", goodsIds), "android_exposure");
    }

    public static void trackGoods(Context context, List<String> goodsIds) {
        track(context, goodsIds);
    }

    public static void reportGoodsExposure(Context context, List<String> goodsIds) {
        track(context, goodsIds);
    }
}
