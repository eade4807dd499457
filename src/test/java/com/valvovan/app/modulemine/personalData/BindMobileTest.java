/*
 * Drives the mobile-binding page against the in-process test shop. A valid new number gets a code
 * and the button label changes, and typing that code binds the number and closes the page. A
 * number that fails the page's own check is refused with a toast before any code is requested.
 * Each test relies on setUp resetting the shop and logging in a fresh user, whose phone field the
 * shop updates in place.
 */
package com.valvovan.app.modulemine.personalData;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.view.ValidateMobileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** P1.24: change the bound mobile with the code the shop sends to the new number. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileTest {
    private Shop.User user;

    @Before
    public void setUp() {
        // The reset comes before logIn so no user or sent code from an earlier test leaks in. The
        // returned user is read after binding to see the shop's stored phone.
        TestServer.reset();
        user = logIn("13800000091");
    }

    @Test
    public void bindsTheNewMobileWithItsCode() {
        ValidateMobileActivity page = Robolectric.buildActivity(ValidateMobileActivity.class).setup().get();
        type(page, R.id.validate_mobile, "13900000092");
        // The one button first requests the code. The wait below also checks that its label has
        // changed, so the second click submits the bind instead of asking for another code.
        click(page, R.id.validate_pw_btn);
        waitUntil("code sent", () -> TestServer.lastCode("13900000092") != null && "绑定".equals(text(page, R.id.validate_pw_btn)));
        type(page, R.id.validate_iphone_code, TestServer.lastCode("13900000092"));
        click(page, R.id.validate_pw_btn);
        waitUntil("bound", page::isFinishing);
        assertEquals("13900000092", user.phone);
    }

    @Test
    public void refusesABadNumber() {
        ValidateMobileActivity page = Robolectric.buildActivity(ValidateMobileActivity.class).setup().get();
        type(page, R.id.validate_mobile, "1390000");
        click(page, R.id.validate_pw_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the local check. The toast is asserted straight after the click, no
        // code was ever recorded for the number, and the user keeps the phone set at login.
        assertNull(TestServer.lastCode("1390000"));
        assertFalse(page.isFinishing());
        assertEquals("13800000091", user.phone);
    }
}
