/*
 * Exercises the after-sales and review screens against the in-process shop server under
 * Robolectric. Each test starts from the same state set up in setUp: a fresh server, a logged-in
 * user, and one paid order for a single G5001-BK item. The screens receive that order item's id by
 * intent. Tests drive the screens through P2 and wait for background requests with P2.waitUntil.
 * They then read the server's records through state(), so the server, and not only the screen,
 * confirms each action. Private popup windows and fields are reached by reflection, which ties the
 * tests to those field names.
 */
package com.valvovan.project.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.lzy.imagepicker.bean.ImageItem;

import com.valvovan.project.app.order.activity.CommentActivity;
import com.valvovan.project.app.order.activity.ExchangeDetailActivity;
import com.valvovan.project.app.order.activity.LookMyCommentActivity;
import com.valvovan.project.app.order.activity.OrderListActivity;
import com.valvovan.project.app.order.activity.RefundingActivity;
import com.valvovan.project.app.order.view.SelectImageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

import shopserver.ProjectApi;
import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P2.42-P2.44: apply for a refund, follow it in the after-sales list and detail, and review a
 * bought item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AfterSalesTest {

    /**
     * Set by setUp before each test; the seeded return records carry its id.
     */
    private Shop.User user;
    private Shop.Order order;
    /**
     * The order item id is built from the order id, a dash and the SKU code, so order id "X" gives
     * "X-G5001-BK". The screens and the server records are matched on it.
     */
    private String itemId;

    @After
    public void tearDown() {
        // Destroys every activity opened through P2, so no timer or request of one test reaches
        // the next.
        P2.closeAll();
    }

    @Before
    public void setUp() {
        // The reset comes first so that each test sees one order, no returns and no comments. The
        // get(0) and size() == 1 checks below rely on that.
        TestServer.reset();
        user = P2.loggedIn("13200000011", "secret1");
        Shop shop = TestServer.shop();
        shop.addToCart(user.cart, null, "G5001-BK", 1, null);
        // The order is created from the cart and only then paid. The balance is raised to 5000.00
        // first so that payFromBalance covers the 2999 item.
        order = shop.createOrder(user, null, null);
        user.balance = new BigDecimal("5000.00");
        shop.payFromBalance(user, order);
        itemId = order.id + "-G5001-BK";
    }

    /**
     * Returns the content view of a private PopupWindow field. If the field is still null, the
     * call fails with NullPointerException, so call it only after the click that shows the popup.
     */
    private static View popup(Object owner, String field) throws Exception {
        return ((PopupWindow) field(owner, field)).getContentView();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Read fresh on each call from TestServer.shop(). setUp reset that shop, so it holds only this
     * test's records.
     */
    private ProjectApi.State state() {
        return ProjectApi.state(TestServer.shop());
    }

    @Test
    public void applyForRefund() throws Exception {
        RefundingActivity refund = P2.open(RefundingActivity.class, new Intent().putExtra("itemId", itemId)
                .putExtra("pName", "极光 小牛皮手提包").putExtra("skuName", "黑色 均码").putExtra("type", 1));
        // Waits for the screen's refundable-amount request to return; 2999.0 is the paid item's
        // price, which the seeded returns below also use.
        P2.waitUntil("refundable amount", () -> P2.text(refund, R.id.tv_max_amount).equals("2999.0"));
        P2.click(refund, R.id.rl_goods_status);
        // Chooses row rl_2 of the goods-status popup, so the server record must later read "货已收到".
        // clickInPopup is used so that the reason row's click right after still gets through.
        P2.clickInPopup(popup(refund, "chooseGoodsStatusPopupWindow").findViewById(R.id.rl_2));
        P2.click(refund, R.id.rl_reason);
        P2.clickInPopup(popup(refund, "chooseReturnReasonPopupWindow").findViewById(R.id.rl_2));
        assertEquals("商品质量问题", P2.text(refund, R.id.tv_reason));
        P2.type(refund, R.id.et_desc, "有划痕");
        P2.click(refund, R.id.btn_submit);
        // The screen finishing is the sign that the submit request came back; the record is read
        // only after that.
        P2.waitUntil("submitted", refund::isFinishing);
        // The first and only return after the reset. Its three fields tie it to this item and to
        // the two popup choices.
        Map<String, Object> r = state().returns.get(0);
        assertEquals(itemId, r.get("itemId"));
        assertEquals("商品质量问题", r.get("reasonTypeStr"));
        assertEquals("货已收到", r.get("goodsTypeStr"));
    }

    @Test
    public void afterSalesListDetailAndWithdraw() {
        // Seeds a return record straight into server state, with status 0 and its label, so the
        // list and detail screens have something to load without going through the refund flow.
        state().returns.add(ProjectApi.map("returnId", "9001", "userId", user.id, "itemId", itemId, "type", 2,
                "typeStr", "退款退货", "status", 0, "statusLabel", "待审核", "returnsDesc", "等待商家审核",
                "expressStatus", 0, "num", 1, "storeReturnsAddress", "售后中心",
                "productSku", ProjectApi.map("productName", "极光 小牛皮手提包", "markOffPrice", 2999.0)));
        // Opens the order list with type 999 and waits until the seeded returnId appears in a
        // "服务单号：" line.
        OrderListActivity list = P2.open(OrderListActivity.class, new Intent().putExtra("type", 999));
        P2.waitUntil("after-sales listed", () -> P2.visibleTexts(list.getWindow().getDecorView()).contains("服务单号：9001"));
        ExchangeDetailActivity detail = P2.open(ExchangeDetailActivity.class, new Intent().putExtra("itemId", itemId));
        // "售后中心" is the seeded storeReturnsAddress, so seeing it proves the detail screen loaded
        // this record by itemId.
        P2.waitUntil("detail", () -> P2.visibleTexts(detail.getWindow().getDecorView()).contains("售后中心"));
        P2.click(detail, R.id.btn_cancel);
        // Integer.valueOf(-1).equals is false for any other boxed type, such as Long, so this
        // check also pins the type the server stores.
        P2.waitUntil("withdrawn", () -> Integer.valueOf(-1).equals(state().returns.get(0).get("status")));
    }

    @Test
    public void returnShipmentPhotoGoesToTheObjectStore() throws Exception {
        // The same kind of seeded return as above but without the labels; only the fields the
        // shipment form reads are set.
        state().returns.add(ProjectApi.map("returnId", "9002", "userId", user.id, "itemId", itemId, "type", 2,
                "status", 0, "expressStatus", 0, "num", 1, "storeReturnsAddress", "售后中心",
                "productSku", ProjectApi.map("productName", "极光 小牛皮手提包", "markOffPrice", 2999.0)));
        ExchangeDetailActivity detail = P2.open(ExchangeDetailActivity.class, new Intent().putExtra("itemId", itemId));
        // The carrier list arrives by request into the private expressComData field, and the popup
        // has no rows to pick until it is set.
        P2.waitUntil("carriers", () -> field(detail, "expressComData") != null);
        P2.click(detail, R.id.rl_express_com);
        // Picks the first carrier row; item() lays out the popup's list so that the row's holder
        // exists.
        P2.clickInPopup(P2.item((RecyclerView) popup(detail, "chooseExpressPopupWindow").findViewById(R.id.rv_express), 0));
        P2.type(detail, R.id.et_express_id, "SF1234567");
        // Clicks the first image slot of the waybill grid; the idle call lets the chooser dialog
        // appear.
        P2.item((RecyclerView) detail.findViewById(R.id.rv_express_img), 0).findViewById(R.id.iv_img).performClick();
        P2.idle();
        // findFirst().get() throws NoSuchElementException if no SelectImageDialog is shown.
        // Clicking list entry 1 then starts the activity for result that the lines below answer.
        SelectImageDialog choose = (SelectImageDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SelectImageDialog).findFirst().get();
        ((ListView) choose.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        // The photo is a real temp file holding the bytes "waybill", so the upload has content to
        // compare later.
        ImageItem photo = new ImageItem();
        photo.path = java.io.File.createTempFile("waybill", ".png").getPath();
        java.nio.file.Files.write(java.nio.file.Paths.get(photo.path), "waybill".getBytes());
        java.util.ArrayList<ImageItem> photos = new java.util.ArrayList<>(java.util.Collections.singletonList(photo));
        // Answers the activity the chooser started for result with request code 1004 and the
        // picked items under extra_result_items.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", photos));
        P2.click(detail, R.id.btn_submit);
        P2.waitUntil("sent", detail::isFinishing);
        Map<String, Object> r = state().returns.get(0);
        assertEquals("SF1234567", r.get("expressNum"));
        // stored() takes the bucket from the host up to its first dot and the key from the URL
        // path. Reading back "waybill" proves the bytes reached the object store under the URL
        // saved on the return.
        assertEquals("waybill", P2.stored((String) r.get("transferInfoimg01")));
    }

    @Test
    public void writeAndReadReview() {
        // Opens the review form for the paid item. No rating or photo is set, so only the text is
        // checked.
        CommentActivity write = P2.open(CommentActivity.class, new Intent().putExtra("skuId", "G5001-BK")
                .putExtra("orderItemId", itemId).putExtra("goodsName", "极光 小牛皮手提包"));
        P2.type(write, R.id.et_comment, "做工精致");
        P2.click(write, R.id.btn_submit);
        // Waits for the review record on the server, then confirms it through the screen that
        // shows the user's review.
        P2.waitUntil("review saved", () -> state().comments.size() == 1);
        assertEquals("做工精致", state().comments.get(0).get("content"));
        LookMyCommentActivity look = P2.open(LookMyCommentActivity.class, new Intent().putExtra("skuId", "G5001-BK")
                .putExtra("productId", "5001").putExtra("itemId", itemId));
        P2.waitUntil("review shown", () -> P2.visibleTexts(look.getWindow().getDecorView()).contains("做工精致"));
    }

    @Test
    public void reviewSentAgainAfterARefusalCarriesOnlyTheKeptPhotos() throws Exception {
        CommentActivity write = P2.open(CommentActivity.class, new Intent().putExtra("skuId", "G5001-BK")
                .putExtra("orderItemId", itemId).putExtra("goodsName", "极光 小牛皮手提包"));
        RecyclerView grid = (RecyclerView) write.findViewById(R.id.recyclerView);
        // At this point slot 0 is the add-photo cell; clicking it and idling shows the chooser
        // dialog.
        P2.item(grid, 0).findViewById(R.id.iv_img).performClick();
        P2.idle();
        SelectImageDialog choose = (SelectImageDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SelectImageDialog).findFirst().get();
        ((ListView) choose.findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        // Two temp files named front and back hold their own names as bytes, so the stored upload
        // can be told apart.
        java.util.ArrayList<ImageItem> photos = new java.util.ArrayList<>();
        for (String name : new String[]{"front", "back"}) {
            ImageItem photo = new ImageItem();
            photo.path = java.io.File.createTempFile(name, ".png").getPath();
            java.nio.file.Files.write(java.nio.file.Paths.get(photo.path), name.getBytes());
            photos.add(photo);
        }
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", photos));
        P2.click(write, R.id.btn_submit);
        // Submitting without text must be refused with this toast and save nothing, while the
        // picked photos stay in the grid.
        P2.waitUntil("refused without text", () -> "请填写评价内容".equals(ShadowToast.getTextOfLatestToast()));
        // Deletes the photo at grid position 1, which drops "back" and leaves "front" as the only
        // photo.
        P2.item(grid, 1).findViewById(R.id.iv_delete).performClick();
        P2.idle();
        P2.type(write, R.id.et_comment, "做工精致");
        P2.click(write, R.id.btn_submit);
        P2.waitUntil("review saved", () -> state().comments.size() == 1);
        java.util.List<?> imgs = (java.util.List<?>) state().comments.get(0).get("imgs");
        // The saved review has exactly one image, and its stored bytes read "front". Together
        // these show that the resubmission sent only the kept photo, not both photos from the
        // refused attempt.
        assertEquals(1, imgs.size());
        assertEquals("front", P2.stored((String) ((Map<?, ?>) imgs.get(0)).get("imgUrl")));
    }

    @Test
    public void reviewShowsEachRatingOnItsOwnBar() {
        CommentActivity write = P2.open(CommentActivity.class, new Intent().putExtra("skuId", "G5001-BK")
                .putExtra("orderItemId", itemId).putExtra("goodsName", "极光 小牛皮手提包"));
        ((RatingBar) write.findViewById(R.id.ratingBar1)).setRating(5);
        ((RatingBar) write.findViewById(R.id.ratingBar2)).setRating(2);
        ((RatingBar) write.findViewById(R.id.ratingBar3)).setRating(4);
        P2.type(write, R.id.et_comment, "发货慢");
        P2.click(write, R.id.btn_submit);
        P2.waitUntil("review saved", () -> state().comments.size() == 1);
        LookMyCommentActivity look = P2.open(LookMyCommentActivity.class, new Intent().putExtra("skuId", "G5001-BK")
                .putExtra("productId", "5001").putExtra("itemId", itemId));
        P2.waitUntil("review shown", () -> P2.visibleTexts(look.getWindow().getDecorView()).contains("发货慢"));
        // The three ratings 5, 2 and 4 all differ, so a bar swapped on save or on display fails. A
        // delta of 0 demands exact equality.
        assertEquals(5f, ((RatingBar) look.findViewById(R.id.ratingBar1)).getRating(), 0f);
        assertEquals(2f, ((RatingBar) look.findViewById(R.id.ratingBar2)).getRating(), 0f);
        assertEquals(4f, ((RatingBar) look.findViewById(R.id.ratingBar3)).getRating(), 0f);
    }
}
