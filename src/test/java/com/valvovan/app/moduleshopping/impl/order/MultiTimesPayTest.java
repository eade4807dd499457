/*
 * Pays a new order in parts through MultiTimesPayActivity. setUp makes a buyer with one piece for
 * 599, checks out, and picks the PAY_MUTIPLE method. It then commits and builds the parts page
 * from the intent that was started. payPart types an amount, taps pay, and checks the payment
 * intent. It then sets PayTask's answer, runs the pay activity, feeds its result back to the parts
 * page, and returns the screen that follows. The tests check the amount left to pay, the order
 * status and which screen comes next.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.app.moduleshopping.impl.order.payment.PaySuccessActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.PayHelper;

import static testsupport.Screens.click;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.56: paying a new order in several parts. */
@RunWith(RobolectricTestRunner.class)
public class MultiTimesPayTest {
    private Shop.User user;
    private MultiTimesPayActivity page;

    @Before
    public void setUp() {
        user = ConfirmOrderTest.buyer(TestServer.reset(), 1);
        ShoppingConfirmOrderActivity confirm = ConfirmOrderTest.checkoutFromCart("599");
        ListView methods = (ListView) confirm.findViewById(R.id.list_order_paymethod);
        // The method is found by its payMethod value, not by its position in the list.
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            if ("PAY_MUTIPLE".equals(((PayMethodInfo) methods.getAdapter().getItem(i)).payMethod)) {
                methods.performItemClick(null, i, i);
            }
        }
        // Starts recorded before the commit are drained, so the peek after the commit sees only
        // the one the commit makes.
        while (shadowOf(confirm).getNextStartedActivityForResult() != null) {
            // the cart's start of this page
        }
        click(confirm, R.id.btn_confirm_order_commit);
        waitUntil("parts page started", () -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // Plain starts are drained as well, so payPart's checks begin with an empty record.
        while (shadowOf(confirm).getNextStartedActivity() != null) {
            // the screens started so far are done with
        }
        assertEquals(MultiTimesPayActivity.class.getName(), next.getComponent().getClassName());
        page = Robolectric.buildActivity(MultiTimesPayActivity.class, next).setup().get();
        waitUntil("amounts shown", () -> text(page, R.id.shopping_order_multipay_total_amount_tv).contains("599"));
    }

    /** Types the amount of this part, pays it, lets the payment stand-in answer; returns the next screen. */
    private Intent payPart(String amount, boolean paid) {
        ((EditText) page.findViewById(R.id.shopping_order_multipay_paying_amount_et)).setText(amount);
        click(page, R.id.shopping_order_multipay_pay_now_bt);
        waitUntil("pay started", () -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent payIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        // The pay click also records a plain start. It is thrown away so that the final wait only
        // sees the screen opened after the result.
        shadowOf(page).getNextStartedActivity();
        assertEquals(PayHelper.PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The payment info must carry the typed amount, for example amount=200 for a part of 200.
        assertTrue(payIntent.getStringExtra("payInfo").contains("amount=" + amount));
        // The answer is set before the pay activity runs, so its result intent tells paid or
        // unpaid as chosen.
        PayTask.answerPay(paid);
        Activity pay = Robolectric.buildActivity(PayHelper.PayActivity.class, payIntent).setup().get();
        // The pay activity's result is handed to the parts page as if that activity had returned
        // RESULT_OK.
        shadowOf(page).receiveResult(payIntent, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        waitUntil("next screen", () -> {
            // Each poll runs 500 ms of the main looper, so delayed posts that open the next screen
            // get their turn.
            shadowOf(page.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void anUnpaidPartLeavesTheOrderWaiting() {
        assertEquals("¥599", text(page, R.id.shopping_order_multipay_topay_amount_tv));
        Intent next = payPart("200", false);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // An unpaid part leaves the order at status 1.
        assertEquals(1, user.orders.get(0).status);
    }

    @Test
    public void aPaidPartShowsWhatIsLeftThenTheOrder() {
        Intent next = payPart("200", true);
        // 599 minus the 200 paid leaves ¥399.
        assertEquals("¥399", text(page, R.id.shopping_order_multipay_topay_amount_tv));
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_single_pay_succ", false));
    }

    @Test
    public void theLastPartEndsInThePaymentResult() {
        // Paying all 599 in one part leads to PaySuccessActivity instead of the order detail.
        Intent next = payPart("599", true);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPartBelowTheLeastIsRefusedAndOneAboveTheRestIsCut() {
        EditText amount = (EditText) page.findViewById(R.id.shopping_order_multipay_paying_amount_et);
        amount.setText("50");
        click(page, R.id.shopping_order_multipay_pay_now_bt);
        // 50 is below the least part of 100.0, so it is refused and no payment is started.
        assertEquals("请至少输入100.0元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).peekNextStartedActivityForResult());
        amount.setText("800");
        // 800 is more than the 599 left, so the field is cut to 599 and the amount left shows ¥0.
        assertEquals("599", amount.getText().toString());
        assertEquals("¥0", text(page, R.id.shopping_order_multipay_topay_amount_tv));
    }
}
