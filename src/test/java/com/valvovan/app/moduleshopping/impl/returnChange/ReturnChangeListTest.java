/*
 * Checks the buyer's after-sales screens against a reset test shop server that holds one refund
 * request, built in setUp as a map of the fields the screens read. Each test tweaks the map's
 * status fields before a screen loads. Because the server's refunds list holds this very map,
 * those tweaks and any server-side writes are seen on both sides. Screens are reached the way the
 * list opens them, or built directly from intents carrying the request's code or ids. Together the
 * tests cover listing, refreshing, cancelling, reapplying after a refusal, registering a return
 * waybill, showing the return address, and the loading dialog of the waybill post.
 */
package com.valvovan.app.moduleshopping.impl.returnChange;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.view.RCDetailEnterActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeBackAddressActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeDetailActivity;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeListActivity;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.66 and P1.67: the buyer's after-sales requests, cancelling one, sending goods back. */
@RunWith(RobolectricTestRunner.class)
public class ReturnChangeListTest {
    private Shop shop;
    /**
     * The same map object is added to shop.refunds, so changes made to it after setUp are what the
     * server returns.
     */
    private Map<String, Object> request;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        request = new LinkedHashMap<>();
        request.put("userId", user.id);
        request.put("id", "R1");
        request.put("code", "RC0001");
        request.put("orderId", "O1");
        request.put("orderNo", "O1");
        // With orderStatus 0 and this progress text, the request counts as waiting for review, the
        // state in which it can be cancelled.
        request.put("orderStatus", 0);
        request.put("orderType", 1);
        request.put("refundReason", "尺码不合适");
        request.put("totalPrice", "599");
        request.put("handleProgress", "等待审核");
        Map<String, Object> goods = new LinkedHashMap<>();
        goods.put("goodsName", "北辰 牛津纺衬衫");
        goods.put("color", "白色");
        goods.put("size", "39");
        // Original quantity of the goods in the request.
        goods.put("orginalNumber", 1);
        request.put("goodsInfoVo", goods);
        shop.refunds.add(request);
    }

    @Test
    public void aRequestWaitingForReviewCanBeCancelled() {
        ReturnChangeListActivity list = Robolectric.buildActivity(ReturnChangeListActivity.class,
                new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.returnchange_list_recyclerview);
        waitUntil("requests shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        // Lays the list out at 480 by 2000 so its row view exists and can be clicked.
        rows.layout(0, 0, 480, 2000);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ReturnChangeDetailActivity.class.getName(), open.getComponent().getClassName());
        ReturnChangeDetailActivity detail = Robolectric.buildActivity(ReturnChangeDetailActivity.class, open).setup().get();
        // The cancel button becomes visible only once the detail has loaded a request in a state
        // that allows cancelling.
        waitUntil("detail shown", () -> detail.findViewById(R.id.rc_detail_cancel_btn).getVisibility() == View.VISIBLE);
        // Colour and size are shown with a label in front, read from the nested goods map.
        assertEquals("颜色：白色", text(detail, R.id.rc_detail_goods_color));
        assertEquals("尺码：39", text(detail, R.id.rc_detail_goods_size));
        click(detail, R.id.rc_detail_cancel_btn);
        // Cancelling finishes the detail and removes the request from the server's list.
        waitUntil("cancelled", () -> detail.isFinishing());
        assertTrue(shop.refunds.isEmpty());
    }

    @Test
    public void aRefreshWithNoRequestsLeftEmptiesTheList() {
        ReturnChangeListActivity list = Robolectric.buildActivity(ReturnChangeListActivity.class,
                new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.returnchange_list_recyclerview);
        waitUntil("requests shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // After the server empties, a refresh must clear the one row and show the empty-list
        // layout checked below.
        shop.refunds.clear();
        list.onRefresh();
        waitUntil("list emptied", () -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.comm_not_pay_list_layout).getVisibility());
    }

    @Test
    public void aRefusedRequestIsAskedAgainForTheOrdersGoods() {
        Shop.User user = TestServer.user("13800000001");
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", 2, null);
        Shop.Order order = shop.createOrder(user, null, null);
        order.status = 3;
        // Points the request at a real order and item so reapplying can load the goods being
        // returned.
        request.put("orderId", order.id);
        request.put("orderDetailId", order.items.get(0).id);
        request.put("number", 1);
        request.put("orderStatus", 2);
        request.put("applyStatus", 2);
        // orderStatus 2 and applyStatus 2 with reSubmit true describe a refused request that may
        // be sent again.
        request.put("reSubmit", true);
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("contactName", "张三");
        request.put("contactVo", contact);
        ReturnChangeListActivity list = Robolectric.buildActivity(ReturnChangeListActivity.class,
                new Intent("moduleshopping.impl.returnChange.view.ReturnChangeListActivity")).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.returnchange_list_recyclerview);
        waitUntil("requests shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        // The express-info area of a refused row opens a fresh apply form rather than the detail.
        rows.getChildAt(0).findViewById(R.id.rc_item_express_info).performClick();
        waitUntil("apply page", () -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
        // The form offers the order's full 2 items, not the 1 asked for in the refused request.
        assertEquals(order.items.get(0).name + " x2", form.getStringExtra("goodsName") + " x" + form.getIntExtra("goodsCount", 0));
    }

    /** The request's detail as the list opens it. */
    private static ReturnChangeDetailActivity openDetail() {
        // Opens the request from setUp by its code, as the list does.
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), ReturnChangeDetailActivity.class.getName())
                .putExtra("rc_detail_code", "RC0001");
        ReturnChangeDetailActivity detail = Robolectric.buildActivity(ReturnChangeDetailActivity.class, open).setup().get();
        // Waits for the content layout, which only becomes visible after the detail data has
        // loaded.
        waitUntil("detail shown", () -> detail.findViewById(R.id.rc_detail_content_layout).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void theWaybillOfGoodsSentBackIsRegistered() {
        request.put("orderStatus", 1);
        request.put("applyStatus", 1);
        request.put("handleStatus", 1);
        // With these statuses the request is approved and no waybill is registered yet, so the
        // register-courier button is available.
        request.put("logisticsStatus", 0);
        ReturnChangeDetailActivity detail = openDetail();
        click(detail, R.id.rc_registered_courier);
        Intent enter = shadowOf(detail).getNextStartedActivityForResult().intent;
        RCDetailEnterActivity page = Robolectric.buildActivity(RCDetailEnterActivity.class, enter).setup().get();
        ((EditText) page.findViewById(R.id.rc_detail_dialog_company_edit)).setText("顺丰速运");
        ((EditText) page.findViewById(R.id.rc_detail_dialog_number_edit)).setText("SF123456");
        // Submits the company and number entered above; the screen finishes once the server
        // accepts.
        click(page, R.id.register_login);
        waitUntil("registered", () -> page.isFinishing());
        // The server writes into the shared map, so logisticsStatus 1 here is the server's record
        // of the waybill.
        assertEquals(1, request.get("logisticsStatus"));
        // Returning the result to the detail makes it reload and show the waybill just registered.
        shadowOf(detail).receiveResult(enter, Activity.RESULT_OK, null);
        waitUntil("waybill shown", () -> text(detail, R.id.rc_detail_deliver_id).equals("快递单号：SF123456"));
        assertEquals("快递公司：顺丰速运", text(detail, R.id.rc_detail_deliver_name));
    }

    @Test
    public void theAddressToSendGoodsBackToIsShown() {
        request.put("orderStatus", 1);
        // handleStatus 3 with orderStatus 1 is the state in which the detail offers the return
        // address.
        request.put("handleStatus", 3);
        ReturnChangeDetailActivity detail = openDetail();
        click(detail, R.id.rc_detail_back_address_layout);
        ReturnChangeBackAddressActivity page = Robolectric.buildActivity(ReturnChangeBackAddressActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rc_back_address_recyclerView);
        // One address row is the server's single return address.
        waitUntil("address shown", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aCancelledPostClosesItsLoadingDialog() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), RCDetailEnterActivity.class.getName())
                .putExtra("orderId", "O1").putExtra("refundOrderId", "R1");
        RCDetailEnterActivity page = Robolectric.buildActivity(RCDetailEnterActivity.class, intent).setup().get();
        OthersHelpByPostTask task = new OthersHelpByPostTask(page, null, true);
        // The post opens the shared loading dialog at once, before any response arrives.
        task.post("https://mportal.shop.example/goodsRefund/recordLogistics.shtml", new HashMap<String, String>());
        assertTrue(ProgressDialogManager.isShowing());
        // Cancelling the task has to close that dialog as well, or it would stay showing with no
        // request behind it.
        task.cancel(true);
        assertFalse(ProgressDialogManager.isShowing());
    }

    @Test
    public void aWaybillNeedsItsNumber() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), RCDetailEnterActivity.class.getName())
                .putExtra("orderId", "O1").putExtra("refundOrderId", "R1");
        RCDetailEnterActivity page = Robolectric.buildActivity(RCDetailEnterActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.rc_detail_dialog_company_edit)).setText("顺丰速运");
        // Only the company is filled, so submitting stops with a toast and nothing reaches the
        // server.
        click(page, R.id.register_login);
        assertEquals("快递单号不能为空", ShadowToast.getTextOfLatestToast());
        // The server never received a waybill, so the map has no logisticsVo entry.
        assertEquals(null, request.get("logisticsVo"));
    }
}
