/*
 * Checks the credit page against orders placed on the server: one in status 3 and one in status 2,
 * each attached to a fresh user. The default tab must show the status-3 order's points as the
 * total and list it alone. The pending tab must list only the status-2 order, shown with a plus
 * sign.
 */
package com.valvovan.app.modulemine.credit;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.creditModule.CreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

/** P1.74: the credit page — points of received orders are credited, those of paid ones pending. */
@RunWith(RobolectricTestRunner.class)
public class CreditPageTest {

    /**
     * Attaches an order with the given id, amount and status to the user's server-side orders; the
     * amount is parsed exactly with BigDecimal.
     */
    private static Shop.Order order(Shop.User user, String id, String amount, int status) {
        Shop.Order o = new Shop.Order();
        o.id = id;
        o.userId = user.id;
        o.createTime = "2026-12-01 10:00:00";
        o.totalAmount = new BigDecimal(amount);
        o.status = status;
        user.orders.add(o);
        return o;
    }

    @Test
    public void showsCreditedAndPendingPoints() {
        TestServer.reset();
        Shop.User user = logIn("13800000074");
        // With 299.50 as the only credited amount, the total is expected to read "299", so the
        // page shows the points as a whole number without the fraction.
        order(user, "9001", "299.50", 3);
        order(user, "9002", "120.00", 2);

        // Opened by action string, scoped to the app's own package, so the manifest's action
        // mapping is exercised.
        Intent open = new Intent("modulemine.impl.creditModule.CreditActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        CreditActivity page = Robolectric.buildActivity(CreditActivity.class, open).setup().get();
        ListView list = page.findViewById(R.id.credit_list_lv);
        waitUntil("credited points", () -> "299".equals(text(page, R.id.credit_total_tv)) && list.getAdapter().getCount() == 1);
        click(page, R.id.credit_tab_pending);
        // The pending tab reuses the same ListView, and its first row shows the 120.00 order as
        // "+120".
        waitUntil("pending points", () -> ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.credit_item_amount)).getText().toString().equals("+120"));
        assertEquals(1, list.getAdapter().getCount());
    }
}
