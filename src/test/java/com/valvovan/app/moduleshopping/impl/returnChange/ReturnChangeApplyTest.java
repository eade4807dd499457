/*
 * Exercises the after-sales form against a reset test shop server whose buyer has one received
 * order (status 3) of one SKU bought twice. openForm reaches the form the way a user does, through
 * the request list and the list of returnable goods, while fillIn enters the count, a reason from
 * the reason dialog and the contact fields. Each test then submits and checks the refund records
 * on the server, or an error toast. Some forms are opened directly from intents instead: from the
 * order detail, from a refund's detail for editing, and from a list whose counts are out of date.
 */
package com.valvovan.app.moduleshopping.impl.returnChange;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.UpLoadImgsInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeApplyListActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeDetailActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.65: applying to return goods of a received order (with a photo), and changing the request while it waits. */
@RunWith(RobolectricTestRunner.class)
public class ReturnChangeApplyTest {
    /**
     * Server handle from setUp; refunds is the list of submitted requests, stored as maps.
     */
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", 2, null);
        // Status 3 makes the new order one that can be returned; its single item has quantity 2,
        // which caps every request below.
        shop.createOrder(user, null, null).status = 3;
    }

    /** From the after-sales list, through the goods that may be returned, to the form of the first. */
    private static ReturnChangeActivity openForm() {
        // Started through its action string rather than by class name.
        ReturnChangeListActivity requests = Robolectric.buildActivity(ReturnChangeListActivity.class,
                new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")).setup().get();
        // This title button leads to the list of goods that may be returned.
        click(requests, R.id.page_title_share);
        ReturnChangeApplyListActivity goods = Robolectric.buildActivity(ReturnChangeApplyListActivity.class,
                shadowOf(requests).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) goods.findViewById(R.id.returnchange_list_recyclerview);
        waitUntil("goods shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Robolectric gives a RecyclerView no size by itself, so it is measured and laid out at
        // 480 by 2000 to create its row views; without this getChildAt(0) returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).findViewById(R.id.rc_apply_btn).performClick();
        // The form is started for a result, so its intent is taken from that queue and built as a
        // separate activity.
        Intent form = shadowOf(goods).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ReturnChangeActivity.class, form).setup().get();
    }

    private static void fillIn(ReturnChangeActivity form, String count, String mobile) {
        ((EditText) form.findViewById(R.id.number)).setText(count);
        click(form, R.id.rc_edit_because);
        ListView reasons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.because_listview);
        // Position 1 of the reason list is the reason the submit tests expect on the server;
        // position 2 is the one the edit test switches to.
        reasons.performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.rc_edit_user)).setText("张三");
        ((EditText) form.findViewById(R.id.rc_edit_mobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.rc_edit_address)).setText("长安街1号");
    }

    @Test
    public void aReturnRequestIsSentAndListed() {
        // The form posts the count (2, everything bought), the position-1 reason and the contact
        // fields.
        ReturnChangeActivity form = openForm();
        fillIn(form, "2", "13800000001");
        click(form, R.id.return_commit_btn);
        // The page title changes once the server accepts, so the wait ends on a confirmed submit,
        // not just a click.
        waitUntil("sent", () -> "提交成功".equals(text(form, R.id.page_title_text_1)));
        assertEquals(1, shop.refunds.size());
        assertEquals("尺码偏大", shop.refunds.get(0).get("refundReason"));
        assertEquals(2, shop.refunds.get(0).get("number"));
        ReturnChangeListActivity requests = Robolectric.buildActivity(ReturnChangeListActivity.class,
                new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")).setup().get();
        RecyclerView rows = (RecyclerView) requests.findViewById(R.id.returnchange_list_recyclerview);
        // A new list screen loads afresh from the server, so one row proves the request is listed
        // there.
        waitUntil("request listed", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anExchangeIsAskedFromTheOrdersDetail() {
        Shop.User user = TestServer.user("13800000001");
        Shop.Address address = new Shop.Address();
        address.id = shop.newId();
        address.name = "张三";
        address.mobile = "13800000001";
        address.detail = "长安街1号";
        user.addresses.add(address);
        // The order points at a saved address, so the form opened from the detail comes up with
        // its contact fields already filled.
        user.orders.get(0).addressId = address.id;
        // Only the order id is set; the detail screen fetches the rest from the server.
        OrderInfo order = new OrderInfo();
        order.setOrderId(user.orders.get(0).id);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), OrderDetailActivity.class.getName())
                        .putExtra("order_info", order)).setup().get();
        ListView goods = (ListView) detail.findViewById(R.id.order_detail_goods_list);
        waitUntil("goods shown", () -> goods.getAdapter() != null);
        // The row view is built straight from the adapter, as a ListView with no size has no
        // children to click.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.order_detail_goods_return_btn).performClick();
        ReturnChangeActivity form = Robolectric.buildActivity(ReturnChangeActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("张三", ((EditText) form.findViewById(R.id.rc_edit_user)).getText().toString());
        // Switches the form from a return to an exchange before filling it in; the server then
        // records orderType 2.
        click(form, R.id.rc_change_btn);
        fillIn(form, "1", "13800000001");
        click(form, R.id.return_commit_btn);
        waitUntil("sent", () -> shop.refunds.size() == 1);
        assertEquals(2, shop.refunds.get(0).get("orderType"));
    }

    @Test
    public void aPhotoGoesWithTheRequest() throws Exception {
        // Declares external storage mounted so the photo picking path can run in the test
        // environment.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "worn.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 JPEG is written so the file can be decoded and compressed when the
            // form sends it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ReturnChangeActivity form = openForm();
        fillIn(form, "1", "13800000001");
        RecyclerView pictures = (RecyclerView) form.findViewById(R.id.rc_remark_picture_recycler);
        pictures.measure(0, 0);
        pictures.layout(0, 0, 480, 800);
        // The picture list starts with one slot, and clicking it opens the picker for a result.
        pictures.getChildAt(0).findViewById(R.id.return_imgs_item_center_iv).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        UpLoadImgsInfo picked = new UpLoadImgsInfo();
        picked.setImgUrl(photo.getAbsolutePath());
        // Fakes the picker's answer: a list holding the one photo's path, under the extra key the
        // form reads.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("pic_list", new ArrayList<>(Collections.singletonList(picked))));
        // One item before the pick and two after shows the photo was added next to the existing
        // slot.
        assertEquals(2, pictures.getAdapter().getItemCount());
        click(form, R.id.return_commit_btn);
        waitUntil("sent", () -> shop.refunds.size() == 1);
        // Only the file name is checked; it ends in compress0.jpg, so the form sent a compressed
        // copy of the photo.
        assertTrue(((String) shop.refunds.get(0).get("proofImgURL")).endsWith("compress0.jpg"));
    }

    @Test
    public void aWaitingRequestsReasonCanBeChanged() {
        ReturnChangeActivity form = openForm();
        fillIn(form, "1", "13800000001");
        click(form, R.id.return_commit_btn);
        waitUntil("sent", () -> shop.refunds.size() == 1);
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), ReturnChangeDetailActivity.class.getName())
                .putExtra("rc_detail_code", (String) shop.refunds.get(0).get("code"));
        ReturnChangeDetailActivity detail = Robolectric.buildActivity(ReturnChangeDetailActivity.class, open).setup().get();
        // The edit button is only shown while the request waits, so its visibility marks the
        // detail as loaded.
        waitUntil("detail shown", () -> detail.findViewById(R.id.rc_detail_edit_btn).getVisibility() == View.VISIBLE);
        click(detail, R.id.rc_detail_edit_btn);
        ReturnChangeActivity edit = Robolectric.buildActivity(ReturnChangeActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        // The edit form comes up with the stored reason, from position 1 of the reason list.
        assertEquals("尺码偏大", ((EditText) edit.findViewById(R.id.rc_edit_because)).getText().toString());
        click(edit, R.id.rc_edit_because);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.because_listview)).performItemClick(null, 2, 2);
        click(edit, R.id.return_commit_btn);
        // The same record changes in place: its reason changes while the count of 1 stays.
        waitUntil("changed", () -> "尺码偏小".equals(shop.refunds.get(0).get("refundReason")));
        assertEquals(1, shop.refunds.get(0).get("number"));
    }

    @Test
    public void noMoreThanWasBoughtCanBeAskedBack() {
        ReturnChangeActivity form = openForm();
        // Asking for 5 of an item bought twice is clamped to 2 in the count field.
        fillIn(form, "5", "13800000001");
        assertEquals("2", ((EditText) form.findViewById(R.id.number)).getText().toString());
        // Already at the maximum, the add button leaves the count alone and shows a toast naming
        // the limit of 2.
        click(form, R.id.add_btn);
        assertEquals("您最多有2件商品可退换", ShadowToast.getTextOfLatestToast());
        click(form, R.id.return_commit_btn);
        waitUntil("sent", () -> shop.refunds.size() == 1);
        // Both items are now claimed, but this form is told 2 remain, so the limit can only come
        // from the server.
        ReturnChangeActivity again = openFormOfStaleList();
        fillIn(again, "1", "13800000001");
        click(again, R.id.return_commit_btn);
        // The server reports 0 left and the toast says so; no second refund is stored.
        waitUntil("refused", () -> "您最多有0件商品可退换".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shop.refunds.size());
    }

    /** The same form opened again from an earlier list that still offers the two. */
    private ReturnChangeActivity openFormOfStaleList() {
        Shop.Order order = TestServer.user("13800000001").orders.get(0);
        // orderCode reuses the order id, and goodsCount 2 repeats what the list offered before the
        // first request was sent.
        Intent form = new Intent().setClassName(RuntimeEnvironment.getApplication(), ReturnChangeActivity.class.getName())
                .putExtra("orderId", order.id).putExtra("orderCode", order.id)
                .putExtra("orderDetailId", order.items.get(0).id).putExtra("goodsCount", 2);
        return Robolectric.buildActivity(ReturnChangeActivity.class, form).setup().get();
    }

    @Test
    public void aRefreshWithNoGoodsLeftToReturnEmptiesTheList() {
        ReturnChangeListActivity requests = Robolectric.buildActivity(ReturnChangeListActivity.class,
                new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")).setup().get();
        click(requests, R.id.page_title_share);
        ReturnChangeApplyListActivity goods = Robolectric.buildActivity(ReturnChangeApplyListActivity.class,
                shadowOf(requests).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) goods.findViewById(R.id.returnchange_list_recyclerview);
        waitUntil("goods shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // With the server's orders gone, a refresh must replace the single row with an empty list,
        // not keep the old one.
        TestServer.user("13800000001").orders.clear();
        goods.onRefresh();
        waitUntil("list emptied", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aWrongMobileIsRefused() {
        ReturnChangeActivity form = openForm();
        fillIn(form, "1", "1380000");
        // A seven-digit mobile is refused at once: the toast is read without waiting and the
        // server has no refund.
        click(form, R.id.return_commit_btn);
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.refunds.isEmpty());
    }
}
