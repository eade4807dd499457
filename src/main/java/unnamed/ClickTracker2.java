/*
 * Counts events on a show's detail page with MobclickAgent, using one fixed event id per method.
 * The show, goods, sid and other arguments are accepted but not sent, so only the count of each
 * event is recorded.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts what is tapped on a show's detail page with the analytics SDK.
 */
public class ClickTracker2 {

    public static void onDetailResume(Context context) {
        MobclickAgent.onEvent(context, "show_detail");
    }

    public static void onCommentClick(Context context, String showId) {
        MobclickAgent.onEvent(context, "show_detail_comment");
    }

    public static void onCollectClick(Context context, boolean collect, String showId) {
        // One method covers both directions: true counts a collect, false counts a cancelled
        // collect.
        MobclickAgent.onEvent(context, collect ? "show_detail_collect" : "show_detail_cancel_collect");
    }

    public static void onGoodsTagClick(Context context, String goodsId, String sid) {
        MobclickAgent.onEvent(context, "show_detail_goods_tag");
    }

    public static void onTagClick(Context context, String tagId, String tagName) {
        MobclickAgent.onEvent(context, "show_detail_tag");
    }

    public static void onLabelClick(Context context, String labelId, String title) {
        MobclickAgent.onEvent(context, "show_detail_label");
    }

    public static void onAddCartClick(Context context, String showId, String goodsId, String sid, String tid) {
        MobclickAgent.onEvent(context, "show_detail_add_cart");
    }

    public static void trackAddToCart(Context context, String goodsId, String skuSn, String sid, String tid) {
        // Uses a different event id from onAddCartClick, so the two add-to-cart counts are kept
        // apart.
        MobclickAgent.onEvent(context, "show_add_cart");
    }
}
