/*
 * Drives the buying path from product detail to the confirm screen, then payment, and then the
 * order list, detail and tracking screens, against the in-process shop server. setUp resets the
 * server, logs a user in and gives them one default address. buyNow walks through the detail page,
 * the SKU dialog and the confirm screen, and returns the confirm screen once its settlement shows
 * 2999. Tests check results on the user and order objects and on the screens that P2.openNext
 * opens from each started intent. Each step waits for the previous screen's request before acting.
 */
package com.valvovan.project.app;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.google.android.flexbox.FlexboxLayout;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.order.activity.AccountBalanceActivity;
import com.valvovan.project.app.order.activity.ConfirmOrderActivity;
import com.valvovan.project.app.order.activity.InvoiceActivity;
import com.valvovan.project.app.order.activity.UsableCouponListActivity;
import com.valvovan.project.app.order.activity.OrderDetailActivity;
import com.valvovan.project.app.order.activity.OrderExpressTrackActivity;
import com.valvovan.project.app.order.activity.OrderListActivity;
import com.valvovan.project.app.order.activity.PayStateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import shopserver.ProjectApi;
import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P2.34-P2.41: confirm and submit an order, pay it, and follow it in the order list, detail and
 * tracking screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OrderTest {

    /**
     * Returned by P2.loggedIn; tests read its orders and balance after screen actions to see what
     * the server changed.
     */
    private Shop.User user;

    @After
    public void tearDown() {
        P2.closeAll();
    }

    @Before
    public void setUp() {
        // The reset comes before logging in, so this user and address are the only ones and
        // user.orders starts empty.
        TestServer.reset();
        user = P2.loggedIn("13300000009", "secret1");
        // The address takes its id from the shop and is marked default; the order-list test passes
        // that id to createOrder.
        Shop.Address a = new Shop.Address();
        a.id = TestServer.shop().newId();
        a.name = "王五";
        a.mobile = "13300000009";
        a.province = "110000";
        a.city = "110100";
        a.area = "110101";
        a.detail = "长安街2号";
        a.isDefault = true;
        user.addresses.add(a);
    }

    /** The payment window the confirm screen opens once the order is made. */
    private static View popup(Object owner) throws Exception {
        // The field is polled with waitUntil rather than read once, because it stays null until
        // the screen sets it.
        Field f = owner.getClass().getDeclaredField("payPopupWindow");
        f.setAccessible(true);
        P2.waitUntil("payment window", () -> f.get(owner) != null);
        return ((PopupWindow) f.get(owner)).getContentView();
    }

    /** Detail page, "立即购买", first colour and size, to the confirm screen with its settlement. */
    private ConfirmOrderActivity buyNow() {
        GoodsDetailActivity detail = P2.open(GoodsDetailActivity.class, new Intent().putExtra("product_id", "5001"));
        P2.waitUntil("detail", () -> P2.text(detail, R.id.tv_goods_title).equals("极光 小牛皮手提包"));
        P2.click(detail, R.id.btn_buy);
        // After the buy click, the SKU dialog is the latest dialog shown. Picking flex item 0 in
        // both the colour row and the size row gives a full SKU before confirming.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_color)).getFlexItemAt(0).performClick();
        ((FlexboxLayout) dialog.findViewById(R.id.fbl_select_size)).getFlexItemAt(0).performClick();
        dialog.findViewById(R.id.btn_select_confirm).performClick();
        // The confirm screen opens from the intent that the dialog's confirm button started, and
        // openNext asserts its class.
        ConfirmOrderActivity confirm = P2.openNext(ConfirmOrderActivity.class);
        // toString joins all visible texts into one string, so "2999" matches inside any of them,
        // such as a "¥2999.0" label.
        P2.waitUntil("settlement", () -> P2.visibleTexts(confirm.getWindow().getDecorView()).toString().contains("2999"));
        return confirm;
    }

    @Test
    public void buyNowAndPayFromBalance() throws Exception {
        // The balance is set before buying. 5000.00 minus the 2999 price leaves the 2001.00
        // checked below.
        user.balance = new BigDecimal("5000.00");
        ConfirmOrderActivity confirm = buyNow();
        P2.click(confirm, R.id.btn_confirm_order);
        P2.waitUntil("order created", () -> user.orders.size() == 1);
        View pay = popup(confirm);
        P2.waitUntil("pay types and balance", () -> P2.visibleTexts(pay).contains("支付宝")
                && P2.visibleTexts(pay).toString().contains("5000"));
        // Turns on the balance switch and then confirms, so the payment is taken from the balance.
        pay.findViewById(R.id.switch_pay_wallet).performClick();
        pay.findViewById(R.id.choose_pay_confirm).performClick();
        // Waits until the order's status is 2, the value it holds once paid from balance here.
        P2.waitUntil("paid", () -> user.orders.get(0).status == 2);
        // compareTo is used because BigDecimal.equals also compares scale, so 2001.00 and
        // 2001.0000 would not be equal.
        assertEquals(0, new BigDecimal("2001.00").compareTo(user.balance));
        PayStateActivity state = P2.openNext(PayStateActivity.class);
        assertTrue(P2.visibleTexts(state.getWindow().getDecorView()).contains("订单支付成功"));
    }

    @Test
    public void alipayAnswersNotPaid() throws Exception {
        // Makes PayTask answer that nothing was paid. It is set before the order is placed, and
        // the confirm below goes through PayTask because the balance switch is left off.
        PayTask.answerPay(false);
        ConfirmOrderActivity confirm = buyNow();
        P2.click(confirm, R.id.btn_confirm_order);
        P2.waitUntil("order created", () -> user.orders.size() == 1);
        View pay = popup(confirm);
        P2.waitUntil("pay types", () -> P2.visibleTexts(pay).contains("支付宝"));
        pay.findViewById(R.id.choose_pay_confirm).performClick();
        // The confirm screen finishes and starts the result screen even when the payment fails.
        P2.waitUntil("result screen", () -> confirm.isFinishing());
        PayStateActivity state = P2.openNext(PayStateActivity.class);
        assertTrue(P2.visibleTexts(state.getWindow().getDecorView()).contains("订单支付失败"));
        // The order stays at status 1, since no payment changed it.
        assertEquals(1, user.orders.get(0).status);
    }

    @Test
    public void orderListCancelAndDetailAndTracking() {
        Shop shop = TestServer.shop();
        shop.addToCart(user.cart, null, "G5001-BK", 1, null);
        // Created straight on the server with the default address and left unpaid, so the list
        // shows a cancel button for it.
        Shop.Order unpaid = shop.createOrder(user, user.addresses.get(0).id, null);
        // Opens the list with type 10 and waits until this order's number is shown.
        OrderListActivity list = P2.open(OrderListActivity.class, new Intent().putExtra("type", 10));
        P2.waitUntil("order listed", () -> P2.visibleTexts(list.getWindow().getDecorView()).contains("订单号：" + unpaid.id));
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.order_listView);
        // Adapter position 2 is the row that holds the cancel button; item() lays out the list so
        // that its holder exists.
        View foot = P2.item(rv, 2);
        foot.findViewById(R.id.btn_cancel_order).performClick();
        P2.idle();
        // The cancel asks for confirmation in an AlertDialog; its positive button sends the
        // cancel, after which the order's status becomes 0.
        P2.clickDialog(android.content.DialogInterface.BUTTON_POSITIVE);
        P2.waitUntil("cancelled", () -> unpaid.status == 0);

        shop.addToCart(user.cart, null, "G5001-BK", 1, null);
        // A second order is created and paid on the server. The balance is set to 5000.00 before
        // paying so that payFromBalance succeeds.
        Shop.Order paid = shop.createOrder(user, user.addresses.get(0).id, null);
        user.balance = new BigDecimal("5000.00");
        shop.payFromBalance(user, paid);
        OrderDetailActivity detail = P2.open(OrderDetailActivity.class, new Intent().putExtra("orderid", paid.id));
        P2.waitUntil("detail", () -> P2.visibleTexts(detail.getWindow().getDecorView()).toString().contains(paid.id));
        P2.click(detail, R.id.tv_logistics_look);
        OrderExpressTrackActivity track = P2.openNext(OrderExpressTrackActivity.class);
        RecyclerView tracks = (RecyclerView) track.findViewById(R.id.rv_track);
        // The adapter is checked for null first, because item() needs one to find a holder. The
        // first track entry must be the "order accepted" line.
        P2.waitUntil("tracking", () -> tracks.getAdapter() != null
                && P2.visibleTexts(P2.item(tracks, 0)).contains("商家已接单，等待发货"));
    }

    @Test
    public void invoiceCouponAndBalanceOnConfirm() {
        user.balance = new BigDecimal("5000.00");
        TestServer.shop().giveCoupon(user, "C1");
        // Starting the app loads the user info into BaseApplication, and the test waits for it
        // before buying.
        P2.startApp();
        P2.waitUntil("user info", () -> BaseApplication.getInstance().getUserInfoData() != null);
        ConfirmOrderActivity confirm = buyNow();

        P2.click(confirm, R.id.tv_confirm_order_invoice);
        InvoiceActivity invoice = P2.openNext(InvoiceActivity.class);
        P2.type(invoice, R.id.et_spr_mobile, "13300000009");
        P2.type(invoice, R.id.et_spr_email, "a@b.cn");
        ((android.widget.RadioButton) invoice.findViewById(R.id.rb_sport)).setChecked(true);
        P2.click(invoice, R.id.btn_save);
        // One saved invoice on the server, plus the confirm screen's invoice line reading "开发票",
        // show that the result came back to the confirm screen.
        P2.waitUntil("invoice saved", () -> ProjectApi.state(TestServer.shop()).invoices.size() == 1);
        P2.waitUntil("invoice chosen", () -> P2.text(confirm, R.id.tv_confirm_order_invoice).equals("开发票"));

        P2.click(confirm, R.id.tv_confirm_order_coupon);
        UsableCouponListActivity coupons = P2.openNext(UsableCouponListActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.coupon_listView);
        // Waits for the adapter and its first row, the coupon C1 given to the user at the start of
        // this test.
        P2.waitUntil("usable coupon", () -> list.getAdapter() != null && P2.item(list, 0) != null);
        P2.item(list, 0).findViewById(R.id.layout).performClick();
        P2.idle();
        // The coupon "满1000减100" applies to the 2999 order, so the settlement must show 2999 - 100
        // = 2899.
        P2.waitUntil("coupon applied", () -> P2.text(confirm, R.id.tv_confirm_order_coupon).equals("满1000减100")
                && P2.visibleTexts(confirm.getWindow().getDecorView()).toString().contains("2899"));

        P2.click(confirm, R.id.tv_confirm_order_balance);
        AccountBalanceActivity balance = P2.openNext(AccountBalanceActivity.class);
        P2.waitUntil("balance", () -> P2.text(balance, R.id.tv_account_balance).contains("5000"));
        // Confirming without typing an amount uses the whole balance, shown as ¥5000.0. The click
        // already idles the main looper, so no wait is needed before the assert.
        P2.click(balance, R.id.btn_confirm);
        assertEquals("¥5000.0", P2.text(confirm, R.id.tv_confirm_order_balance));
    }

    @Test
    public void enteredBalanceAmountIsUsed() {
        user.balance = new BigDecimal("5000.00");
        ConfirmOrderActivity confirm = buyNow();
        P2.click(confirm, R.id.tv_confirm_order_balance);
        AccountBalanceActivity balance = P2.openNext(AccountBalanceActivity.class);
        P2.waitUntil("balance", () -> P2.text(balance, R.id.tv_account_balance).contains("5000"));
        // With 100 typed, the confirm screen shows ¥100.0 instead of the full 5000.
        P2.type(balance, R.id.et_used_amount, "100");
        P2.click(balance, R.id.btn_confirm);
        assertEquals("¥100.0", P2.text(confirm, R.id.tv_confirm_order_balance));
    }
}
