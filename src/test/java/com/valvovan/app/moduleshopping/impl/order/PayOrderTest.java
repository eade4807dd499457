/*
 * Drives the order-confirm screen under Robolectric against a freshly reset test shop server, to
 * check two ways of paying a new order. The Alipay path submits the order and captures the pay
 * screen the app starts for a result. It fixes the answer that screen will get, marks the order
 * paid on the server when payment succeeds, then hands the pay screen's result back and waits for
 * the screen that follows. The friend path selects the OTHER_PAY method, submits, and clicks a
 * channel in the share dialog until a link reaches the clipboard.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.app.moduleshopping.impl.order.payment.PaySuccessActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.freindPay.OtherPayDialog;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.PayHelper;

import static testsupport.Screens.click;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.55, P1.57 and P1.58: paying a new order through Alipay or by a friend, and what follows. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {
    /**
     * Buyer made in setUp; tests read its first order to see the status the server holds after
     * each flow.
     */
    private Shop.User user;

    @Before
    public void setUp() {
        // A reset server per test means the buyer starts with no orders, so orders.get(0) is the
        // order the test itself creates.
        user = ConfirmOrderTest.buyer(TestServer.reset(), 1);
    }

    /** Creates the order and runs the Alipay screen the app starts; returns the next screen. */
    private Intent payWithAlipay(boolean paid) {
        ShoppingConfirmOrderActivity page = ConfirmOrderTest.checkoutFromCart("599");
        click(page, R.id.btn_confirm_order_commit);
        waitUntil("pay started", () -> {
            // Peeks without consuming, so the wait can keep polling until the intent started for a
            // result is the pay screen.
            Intent next = shadowOf(page).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(page).peekNextStartedActivityForResult().intent;
            return next != null && PayHelper.PayActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent payIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        // startActivityForResult also records the pay intent in the plain started-activity queue;
        // draining it here lets the later wait end only on a screen started after the pay result
        // arrives.
        shadowOf(page).getNextStartedActivity();
        // Set before the pay screen is built below, so the answer is already in place when that
        // screen runs.
        PayTask.answerPay(paid);
        if (paid) {
            // Mirrors a successful payment on the server before the app is told, so the app's
            // follow-up query sees status 2 rather than the waiting status 1 checked in the unpaid
            // test.
            user.orders.get(0).status = 2;
        }
        Activity pay = Robolectric.buildActivity(PayHelper.PayActivity.class, payIntent).setup().get();
        // Delivers the pay screen's own result intent to the confirm page, as the system would
        // when that screen finishes.
        shadowOf(page).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitUntil("next screen", () -> {
            // Advances the main looper by 500 ms on each poll so posted and delayed work, such as
            // starting the next screen, gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void unpaidOrderStaysWaitingAndItsDetailOpens() {
        Intent next = payWithAlipay(false);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, user.orders.get(0).status);
    }

    @Test
    public void paidOrderShowsThePaymentResult() {
        Intent next = payWithAlipay(true);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity result = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        // Polled rather than read once, since the count text may be set after setup returns.
        waitUntil("red envelopes shown", () -> "分享给5个好友".equals(text(result, R.id.pay_red_count)));
    }

    /** Asks a friend to pay a new order and picks "copy link" in the cards; returns when it is copied. */
    private ClipboardManager copyFriendPayLink() throws Exception {
        ShoppingConfirmOrderActivity page = ConfirmOrderTest.checkoutFromCart("599");
        ListView methods = (ListView) page.findViewById(R.id.list_order_paymethod);
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            // Clicks each row whose method is OTHER_PAY, which selects the friend-pay option
            // before the order is committed.
            if ("OTHER_PAY".equals(((PayMethodInfo) methods.getAdapter().getItem(i)).payMethod)) {
                methods.performItemClick(null, i, i);
            }
        }
        click(page, R.id.btn_confirm_order_commit);
        waitUntil("cards shown", () -> ShadowDialog.getLatestDialog() instanceof OtherPayDialog);
        // The order already exists and still waits, status 1, before any friend pays.
        assertEquals(1, user.orders.get(0).status);
        // The dialog's own grid of channels (its card pages hold views of the same ids).
        java.lang.reflect.Field grid = OtherPayDialog.class.getDeclaredField("find_share_gridview");
        // The field is private, hence the reflection; position 3 of that grid is the copy-link
        // channel.
        grid.setAccessible(true);
        ((GridView) grid.get(ShadowDialog.getLatestDialog())).performItemClick(null, 3, 3);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard only receives a clip once the short link has been made, so this wait marks
        // the end of that work.
        waitUntil("link copied", () -> clipboard.hasPrimaryClip());
        return clipboard;
    }

    @Test
    public void theShortLinkIsMadeUnderTheLoadingDialog() throws Exception {
        copyFriendPayLink();
        // The latest dialog was the loading dialog, yet the manager reports none showing, so the
        // dialog was shown for the link and closed afterwards.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomProgressDialog);
        assertFalse(ProgressDialogManager.isShowing());
    }

    @Test
    public void aFriendIsAskedToPayWithTheShopsCards() throws Exception {
        ClipboardManager clipboard = copyFriendPayLink();
        HttpURLConnection link = (HttpURLConnection) new URL(clipboard.getPrimaryClip().getItemAt(0).getText().toString()).openConnection();
        // Redirects are not followed, so the Location header of the short link can be compared
        // with the friend-pay page carrying this order's id.
        link.setInstanceFollowRedirects(false);
        assertTrue(link.getHeaderField("Location").startsWith("https://m.shop.example/payForOthers/pay.shtml?orderId=" + user.orders.get(0).id + "&bgcolor="));
    }
}
