/*
 * Checks the coupon-card activation page against the test shop. A known card with its password is
 * added to the user's coupons, and the page finishes with RESULT_OK. An empty card number is
 * refused by the page itself. An unknown card is refused by the shop, and the error appears in the
 * page's own error text view rather than in a toast.
 */
package com.valvovan.app.modulemine.userCoupons;

import android.app.Activity;
import android.content.Intent;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.activity.ActivateCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.shown;
import static testsupport.Screens.text;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.69: activate a coupon card from "my coupons". */
@RunWith(RobolectricTestRunner.class)
public class ActivateCardTest {
    private Shop.User user;

    @Before
    public void setUp() {
        TestServer.reset();
        user = logIn("13800000011");
    }

    private ActivateCardActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateCardActivity.class);
        // A plain explicit intent with no extras is enough to open the page.
        return Robolectric.buildActivity(ActivateCardActivity.class, intent).setup().get();
    }

    @Test
    public void activatesCardIntoTheUsersCoupons() {
        ActivateCardActivity page = open();
        // The test shop accepts card "C2" with password 123456. The resulting coupon's kindId must
        // equal that card id.
        type(page, R.id.user_coupons_cardid, "C2");
        type(page, R.id.user_coupons_password, "123456");
        click(page, R.id.user_coupons_activation_btn);
        waitUntil("page closed", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(1, user.coupons.size());
        assertEquals("C2", user.coupons.get(0).kindId);
    }

    @Test
    public void refusesEmptyCardAndUnknownCard() {
        ActivateCardActivity page = open();
        // With both fields empty, the error view is shown and filled straight after the click,
        // without a shop round trip.
        click(page, R.id.user_coupons_activation_btn);
        assertTrue(shown(page, R.id.user_coupons_activation_error_txt));
        assertEquals("请输入优惠券或优惠礼包号", text(page, R.id.user_coupons_activation_error_txt));

        type(page, R.id.user_coupons_cardid, "NOPE");
        type(page, R.id.user_coupons_password, "123456");
        click(page, R.id.user_coupons_activation_btn);
        // The unknown-card message arrives asynchronously from the shop. The page stays open and
        // the user gains no coupon.
        waitUntil("server answer", () -> text(page, R.id.user_coupons_activation_error_txt).equals("优惠券号不存在"));
        assertFalse(page.isFinishing());
        assertTrue(user.coupons.isEmpty());
    }
}
