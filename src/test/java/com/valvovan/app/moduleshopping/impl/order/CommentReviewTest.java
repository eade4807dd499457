/*
 * Covers reviewing a received order: reaching the review page from the to-review tab, saving a
 * review with its scores and attributes, and refusing a review without text or score. setUp resets
 * the shop and logs in. It then orders one G5004-WH-39 and sets that order's status to 3, the
 * status the receipt test expects after confirming receipt. openReview goes through the order
 * list: it taps the first row's button and builds the activity that the tap started. Saved reviews
 * are kept in shop.reviews as string maps, and the goods page then shows them.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.ShoppingScreens;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.Screens;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.63: reviewing the goods of a received order; the review then shows on the goods page. */
@RunWith(RobolectricTestRunner.class)
public class CommentReviewTest {
    private Shop shop;
    private Shop.Order received;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", 1, null);
        received = shop.createOrder(user, null, null);
        received.status = 3;
    }

    /** From the "to review" tab, as the app opens it after a receipt is confirmed, to the review page. */
    private CommentReviewActivity openReview() {
        // Tab type 6 is the one the receipt test expects the app to open after a receipt, so the
        // review page is reached the same way.
        Intent intent = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", 6);
        OrderListActivity tab = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_goods_list);
        // One order plus the list's footer makes two items, so waiting for more than one item
        // waits for the order row.
        waitUntil("orders shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        // The list is given a real size so that its first row is created and can be tapped.
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.order_item_pay_btn).performClick();
        // The tap only records the activity start, so the review page is built by hand from the
        // recorded intent.
        Intent open = shadowOf(tab).getNextStartedActivity();
        CommentReviewActivity page = Robolectric.buildActivity(CommentReviewActivity.class, open).setup().get();
        LinearLayout goods = (LinearLayout) page.findViewById(R.id.comment_review_goods_list_layout);
        // The goods rows are added after the order loads; the order has one line, so exactly one
        // child is expected.
        waitUntil("goods shown", () -> goods.getChildCount() == 1);
        return page;
    }

    /** P1.59's receipt, the way an order comes to wait for its review. */
    @Test
    public void anOrderOnItsWayIsReceivedAndWaitsForItsReview() {
        // Status 2 with a carry entry makes the order one on its way, listed on tab 3 with a
        // confirm-receipt button.
        received.status = 2;
        received.carries.add(new String[]{"2026-12-16 10:00", "上海仓", "已出库"});
        Intent intent = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", 3);
        OrderListActivity tab = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_goods_list);
        waitUntil("orders shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.order_item_pay_btn).performClick();
        // The confirmation question is a popup window, so it is fetched through the application's
        // shadow and not through the tab.
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.bnConfirm).performClick();
        // Confirming changes the shop's order status from 2 to 3.
        waitUntil("received", () -> received.status == 3);
        // getNextStartedActivity consumes each intent it returns, so every poll takes the next one
        // until an intent with tab type 6 appears.
        waitUntil("to review", () -> {
            Intent next = shadowOf(tab).getNextStartedActivity();
            return next != null && next.getIntExtra("order_type", 0) == 6;
        });
    }

    @Test
    public void aReviewIsSavedWithItsScores() {
        CommentReviewActivity page = openReview();
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_submit_layout).getVisibility());
        ((EditText) page.findViewById(R.id.comment_box)).setText("面料很好，尺码合适");
        click(page, R.id.comment_submit_btn);
        // The page closes itself once the review is saved, so isFinishing marks the end of the
        // save.
        waitUntil("saved", page::isFinishing);
        assertEquals(1, shop.reviews.size());
        assertEquals("面料很好，尺码合适", shop.reviews.get(0).get("content"));
        // No rating bar is touched, so a "5" shows that the scores start at full marks and are
        // sent as strings.
        assertEquals("5", shop.reviews.get(0).get("score_zl"));
        assertEquals("G5004-WH-39", shop.reviews.get(0).get("sku"));
        DetailActivity goods = ShoppingScreens.openGoods("5004");
        assertEquals("面料很好，尺码合适", Screens.text(goods, R.id.tv_comment_demo_content));
        // The comment count on the goods page reads 1 once the new review is there.
        assertEquals("商品评论(1)", Screens.text(goods, R.id.goods_detail_comment_tv));
    }

    @Test
    public void aReviewKeepsEachOfItsAttributes() {
        CommentReviewActivity page = openReview();
        ((EditText) page.findViewById(R.id.comment_box)).setText("合身");
        LinearLayout quality = (LinearLayout) page.findViewById(R.id.comment_goods_qualitylayout);
        ((EditText) quality.getChildAt(0)).setText("175");
        ((LinearLayout) page.findViewById(R.id.detail_comment_goods_sizegroup)).getChildAt(1).performClick();
        // The size clicked is the second child of the size group.
        click(page, R.id.comment_submit_btn);
        waitUntil("saved", page::isFinishing);
        // The bought sku is size 39 but the review keeps "40", the size chosen on the review page.
        assertEquals("40", shop.reviews.get(0).get("size"));
        assertEquals("175", shop.reviews.get(0).get("height"));
    }

    @Test
    public void aReviewNeedsItsTextAndScores() {
        CommentReviewActivity page = openReview();
        // Empty text is refused at once, so the toast is read without waiting.
        click(page, R.id.comment_submit_btn);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.reviews.isEmpty());
        // The toast is reset so that the next wait cannot match the toast from the first refusal.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.comment_box)).setText("   ");
        click(page, R.id.comment_submit_btn);
        // Text made only of spaces is refused the same way as empty text, and the page stays open.
        waitUntil("refused", () -> "请输入评论内容".equals(ShadowToast.getTextOfLatestToast()) && !page.isFinishing());
        ((EditText) page.findViewById(R.id.comment_box)).setText("还行");
        ((RatingBar) page.findViewById(R.id.comment_descriptionbar)).setRating(0);
        click(page, R.id.comment_submit_btn);
        // A rating of 0 is refused even when there is text, so no review is saved at all.
        waitUntil("unscored", () -> "请为商品打分".equals(ShadowToast.getTextOfLatestToast()) && !page.isFinishing());
        assertTrue(shop.reviews.isEmpty());
    }
}
