/*
 * Robolectric tests for picking a coupon on the coupon list screen. setUp resets the test server,
 * logs a user in and gives that user two coupons with thresholds of 1000 and 5000. open starts the
 * screen, either with goods in the intent or with the intent that checkout started, and waits for
 * the list to fill. rowOf then finds a coupon's row. Each test clicks a row and waits until the
 * screen's private newCardName field names the coupon, or until a refusal toast appears. It then
 * presses back and checks the result code 999 and the "cardId" extra, which the cart test passes
 * back into checkout.
 */
package com.valvovan.app.modulemine.userCoupons;

import android.content.Intent;
import android.widget.ListView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.activity.UserCouponsActivity;
import com.valvovan.app.moduleshopping.impl.order.ConfirmOrderTest;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** P1.54: at checkout (direct purchase, or the cart's) a coupon is picked, checked against the goods amount and handed back. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutCouponTest {
    /**
     * Logged-in user from setUp; the cart test adds goods to this user's cart.
     */
    private Shop.User user;

    @Before
    public void setUp() {
        // Resets before logging in, so each test creates its user and both coupons anew.
        TestServer.reset();
        user = logIn("13800000101");
        // The tests expect the goods amount to reach the first threshold and fall short of the
        // second: C-SMALL is accepted and C-BIG is refused.
        user.coupons.add(coupon("C-SMALL", "满1000减100", "100", "1000"));
        user.coupons.add(coupon("C-BIG", "满5000减500", "500", "5000"));
    }

    /**
     * Builds a coupon whose kind id is the id with "K" in front, so "C-SMALL" becomes "KC-SMALL".
     * Amounts are strings, as the shop's model holds them, and the end time is fixed.
     */
    private static Shop.Coupon coupon(String id, String name, String amount, String minAmount) {
        Shop.Coupon k = new Shop.Coupon();
        k.id = id;
        k.kindId = "K" + id;
        k.name = name;
        k.amount = amount;
        k.minAmount = minAmount;
        k.endTime = "2099-12-31";
        return k;
    }

    /**
     * Opens the screen as a direct purchase would: goods G5001, an empty sku and a quantity of
     * "1", all passed as strings.
     */
    private UserCouponsActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), UserCouponsActivity.class)
                .putExtra("goodsSn", "G5001").putExtra("goodsSku", "").putExtra("number", "1"));
    }

    private UserCouponsActivity open(Intent intent) {
        UserCouponsActivity page = Robolectric.buildActivity(UserCouponsActivity.class, intent).setup().get();
        // The wait below needs at least 3 rows: the header at row 0 plus both coupons from setUp,
        // so rowOf can find either one.
        ListView list = page.findViewById(R.id.user_coupons_listview);
        // Row 0 of the list is the header; the coupons follow.
        waitUntil("coupons listed", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        return page;
    }

    /**
     * Starts at 1 to skip the header. It serializes each item with fastjson and matches the card
     * id as a substring, so "C-SMALL" never matches the C-BIG row. If no row matches, it fails
     * with an AssertionError.
     */
    private static int rowOf(ListView list, String cardId) {
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && String.valueOf(com.alibaba.fastjson.JSON.toJSONString(item)).contains(cardId)) {
                return i;
            }
        }
        throw new AssertionError(cardId + " not listed");
    }

    @Test
    public void picksACouponTheGoodsAmountReaches() {
        UserCouponsActivity page = open();
        ListView list = page.findViewById(R.id.user_coupons_listview);
        int row = rowOf(list, "C-SMALL");
        // The adapter position is used as the position, the id and the child index; this relies on
        // every row being laid out as a child.
        list.performItemClick(list.getChildAt(row), row, row);
        // Acceptance is seen only through the activity's private newCardName, which is set to the
        // coupon's display name.
        waitUntil("coupon accepted", () -> "满1000减100".equals(newCardName(page)));
        click(page, R.id.page_title_back_rl);
        // 999 is the result code the screen sets on leaving; the cart test hands the same code
        // back to checkout.
        assertEquals(999, shadowOf(page).getResultCode());
        assertEquals("C-SMALL", shadowOf(page).getResultIntent().getStringExtra("cardId"));
    }

    @Test
    public void refusesACouponAboveTheGoodsAmount() {
        UserCouponsActivity page = open();
        ListView list = page.findViewById(R.id.user_coupons_listview);
        int row = rowOf(list, "C-BIG");
        list.performItemClick(list.getChildAt(row), row, row);
        waitUntil("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不能使用该优惠券"));
        click(page, R.id.page_title_back_rl);
        // A refused coupon still leaves a result intent, but it carries no cardId.
        assertNull(shadowOf(page).getResultIntent().getStringExtra("cardId"));
    }

    @Test
    public void aCouponChosenAtTheCartsCheckoutShowsThere() {
        // Puts two of the G5004 sku in the cart, so checkout comes from the cart rather than from
        // a direct purchase.
        TestServer.shop().addToCart(user.cart, "G5004", "G5004-WH-39", 2, null);
        ShoppingConfirmOrderActivity checkout = ConfirmOrderTest.checkoutFromCart("1198");
        click(checkout, com.valvovan.app.moduleshopping.R.id.group_order_coupons);
        // Reuses the exact intent checkout started for a result, both to build the coupon screen
        // and to deliver its answer.
        Intent choose = shadowOf(checkout).getNextStartedActivityForResult().intent;
        UserCouponsActivity page = open(choose);
        ListView list = page.findViewById(R.id.user_coupons_listview);
        int row = rowOf(list, "C-SMALL");
        list.performItemClick(list.getChildAt(row), row, row);
        waitUntil("coupon accepted", () -> "满1000减100".equals(newCardName(page)));
        click(page, R.id.page_title_back_rl);
        // Replays the coupon screen's result into checkout, as the system would on return.
        shadowOf(checkout).receiveResult(choose, 999, shadowOf(page).getResultIntent());
        waitUntil("coupon shown", () -> "满1000减100".equals(text(checkout, com.valvovan.app.moduleshopping.R.id.tv_order_couponscardId)));
    }

    /**
     * Reads the private field by reflection; renaming the field makes every caller throw.
     */
    private static String newCardName(UserCouponsActivity page) throws Exception {
        java.lang.reflect.Field f = UserCouponsActivity.class.getDeclaredField("newCardName");
        f.setAccessible(true);
        return (String) f.get(page);
    }
}
