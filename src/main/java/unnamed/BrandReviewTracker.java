package unnamed;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * Statistics of the brand reviews: a tapped reviewed goods (brand, its average score, product id).
 */
public class BrandReviewTracker {

    public static void trackGoodsClick(Context context, String brandId, String aveNumber, String prodId) {
        XiuTrackerAPI.clickTrack(context, "brandReview:" + brandId + "|" + aveNumber + "|" + prodId, "2");
    }
}
