/*
 * Robolectric tests for the brand review screen, which is opened with hand-built extras. review
 * adds raw review maps to the server's list, and each one is written by its own freshly registered
 * user. The first test checks the counts, the score and the dissatisfied filter. The second checks
 * the empty page for a brand with no reviews. The third leaves the screen while its loading dialog
 * is still up and waits for the request to finish.
 */
package org.valvovan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.valvovan.info.BrandReviewListInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P1.39: a brand's reviews, opened with the extras the goods detail hands to the comment list:
 * the scores and satisfaction counts of the brand's reviews, and the dissatisfied ones alone.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandReviewTest {

    /**
     * Adds one review map, with all values kept as strings. The phone is built from the current
     * review count, so each call registers a different user. The first review uses 13800000111 and
     * the second 13800001111. Registering must happen before the add, or two calls would produce
     * the same phone.
     */
    private static void review(Shop shop, String goodsId, String sku, String content, int like, int ms, int zl) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("userId", shop.register("1380000" + shop.reviews.size() + "111", "pw123456").id);
        r.put("goodsId", goodsId);
        r.put("sku", sku);
        r.put("content", content);
        r.put("score_like", String.valueOf(like));
        r.put("score_ms", String.valueOf(ms));
        r.put("score_zl", String.valueOf(zl));
        // The same fixed epoch-millisecond time is used for every review.
        r.put("time", "1767225600000");
        shop.reviews.add(r);
    }

    @Test
    public void showsScoresAndFiltersDissatisfied() {
        Shop shop = StartFlow.prepare();
        review(shop, "5001", "G5001-BK", "皮质很好", 5, 5, 5);
        review(shop, "5002", "G5002-BK", "链条易断", 1, 2, 2);
        // This goods belongs to another brand. The counts below see only the first two reviews.
        review(shop, "5003", "G5003-RD", "别的品牌", 1, 1, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandReviewActivity.class)
                .putExtra("brandId", "101").putExtra("goodsId", "5001").putExtra("totalPrevewNum", 1);
        BrandReviewActivity screen = StartFlow.open(BrandReviewActivity.class, intent);
        ListView list = (ListView) screen.findViewById(R.id.brand_AllReview_listview);
        StartFlow.waitUntil("reviews", () -> list.getAdapter() != null);
        // The 全部 count is 2 because only the reviews of goods 5001 and 5002 are in brand 101.
        assertEquals("全部(2)", ((RadioButton) screen.findViewById(R.id.brand_review_verysatisfactorynum)).getText().toString());
        assertEquals("不满意(1)", ((RadioButton) screen.findViewById(R.id.brand_review_dissatisfiednum)).getText().toString());
        // 3.5 equals the mean of the two brand reviews' score_ms, (5 + 2) / 2. Their score_zl
        // gives the same value, so this check can't tell the two apart.
        assertEquals("3.5分", ((TextView) screen.findViewById(R.id.brand_review_description)).getText().toString());
        // The adapter holds one row that is not a review, so one is taken off the count.
        assertEquals(2, list.getAdapter().getCount() - 1);

        ((RadioButton) screen.findViewById(R.id.brand_review_dissatisfiednum)).setChecked(true);
        // Checking the dissatisfied button reloads the list. Only the review scored 1, 2, 2 is
        // left.
        StartFlow.waitUntil("dissatisfied reviews", () -> list.getAdapter().getCount() - 1 == 1);
        // Position 0 is the review itself. The extra row comes after it.
        BrandReviewListInfo.BrandGoodsCommentInfo only = (BrandReviewListInfo.BrandGoodsCommentInfo) list.getAdapter().getItem(0);
        assertEquals("链条易断", only.getCommentContent());
    }

    @Test
    public void brandWithoutReviewsShowsEmptyPage() {
        Shop shop = StartFlow.prepare();
        review(shop, "5003", "G5003-RD", "别的品牌", 5, 5, 5);
        // Only goods 5003 has a review, and brand 101 has none, so the empty page should show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandReviewActivity.class).putExtra("brandId", "101");
        BrandReviewActivity screen = StartFlow.open(BrandReviewActivity.class, intent);
        StartFlow.waitUntil("empty page", () -> screen.findViewById(R.id.brandreveiw_empty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.brand_review_scrollview).getVisibility());
    }

    @Test
    public void leavingBeforeReviewsArriveDoesNotCrash() {
        Shop shop = StartFlow.prepare();
        review(shop, "5001", "G5001-BK", "皮质很好", 5, 5, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandReviewActivity.class).putExtra("brandId", "101");
        // create() without resume is enough to start the request and show the loading dialog.
        // destroy() then runs before any answer comes back.
        ActivityController<BrandReviewActivity> screen = Robolectric.buildActivity(BrandReviewActivity.class, intent).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.destroy();
        // The test passes if the answer arriving after destroy closes the dialog without throwing.
        StartFlow.waitUntil("reviews answered", () -> !loading.isShowing());
    }
}
