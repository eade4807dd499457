package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The shopping-guide module as other modules reach it (registered as "Guiding"): its goods lists,
 * the search, the comment list and the long-press pop-up of a goods tile.
 */
public interface JumpModule extends Module, ModuleLifecycle {

    /** Opens the search when canHandle takes the request. */
    void jump(Context context, Bundle bundle);

    boolean canHandle(Context context, Bundle bundle);

    void jump(Context context);

    void openActivityGoodsList(Context context, String activityId, String activityName, String activityImg);

    void openBrandGoodsList(Context context, String brandId, String brandName);

    void openCategoryGoodsList(Context context, String catalogId, String catalogName);

    void openCommentList(Context context, Bundle bundle);

    void openSearch(Context context);

    /** The pop-up over a goods tile: add to cart, favour, share. */
    void showTouchPopup(View view, boolean isCollected, boolean isRangeRegion, PopupCallback callback, boolean supportDoubleEarned);
}
