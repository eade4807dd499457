/*
 * Robolectric tests of SMS code login on the login home page, against the fake shop server.
 * sendFirstCode opens the page, types a fixed number and waits until the server holds a code and
 * the code field is shown. The tests log in with that code and check that a resend needs the
 * slider and invalidates the old code. They also check refusals of an empty or malformed number
 * and of a wrong code.
 */
package com.valvovan.app.modulelogin;

import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.LoginStateUtil;

import static com.valvovan.app.modulelogin.LoginScreens.click;
import static com.valvovan.app.modulelogin.LoginScreens.openLoginHome;
import static testsupport.Screens.shown;
import static com.valvovan.app.modulelogin.LoginScreens.slide;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** P1.13 log in with an SMS code (a new number gets an account); P1.14 the slider before a resend. */
@RunWith(RobolectricTestRunner.class)
public class MobileCodeLoginTest {
    private static final String PHONE = "13700000003";
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    private LoginHomeActivity sendFirstCode() {
        LoginHomeActivity home = openLoginHome();
        waitUntil("code login page", () -> shown(home, R.id.send_valid_btn));
        type(home, R.id.validate_mobile, PHONE);
        click(home, R.id.send_valid_btn);
        waitUntil("code sent", () -> shown(home, R.id.validate_iphone_code) && TestServer.lastCode(PHONE) != null);
        return home;
    }

    @Test
    public void logsInWithSmsCode() {
        LoginHomeActivity home = sendFirstCode();
        type(home, R.id.validate_iphone_code, TestServer.lastCode(PHONE));
        click(home, R.id.login_btn);
        waitUntil("logged in", () -> LoginStateUtil.isLoggedIn(home));
        Shop.User user = TestServer.user(PHONE);
        assertNotNull(user);
        // A server session must belong to the user created for the number. The client must also
        // record login type 5 and the number as its user name.
        assertTrue(shop.sessions.values().stream().anyMatch(s -> s.user == user));
        assertEquals(5, LoginStateUtil.getLoginType(home));
        assertEquals(PHONE, LoginStateUtil.getUserName(home));
    }

    @Test
    public void resendNeedsTheSlider() {
        LoginHomeActivity home = sendFirstCode();
        String first = TestServer.lastCode(PHONE);
        // Tapping resend only shows the slider; the server keeps the first code until the slider
        // is dragged to its end.
        click(home, R.id.personal_validate_reget);
        waitUntil("slider shown", () -> shown(home, R.id.seekBarRegetSMS));
        assertEquals(first, TestServer.lastCode(PHONE));
        slide(home, R.id.seekBarRegetSMS);
        waitUntil("new code sent", () -> !first.equals(TestServer.lastCode(PHONE)));
        // Once the new code is out, the first code must be refused and the latest one accepted.
        type(home, R.id.validate_iphone_code, first);
        click(home, R.id.login_btn);
        waitUntil("old code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginStateUtil.isLoggedIn(home));
        type(home, R.id.validate_iphone_code, TestServer.lastCode(PHONE));
        click(home, R.id.login_btn);
        waitUntil("logged in", () -> LoginStateUtil.isLoggedIn(home));
    }

    @Test
    public void refusesEmptyOrMalformedNumberAndWrongCode() {
        LoginHomeActivity home = openLoginHome();
        waitUntil("code login page", () -> shown(home, R.id.send_valid_btn));
        click(home, R.id.send_valid_btn);
        // The empty-number toast is checked right after the tap with no wait, while the
        // malformed-number toast is awaited. Neither case may leave a code on the server.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(home, R.id.validate_mobile, "12345");
        click(home, R.id.send_valid_btn);
        waitUntil("malformed number", () -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shop.codes.isEmpty());

        // A fresh login page is opened for the wrong-code case, and 111111 or 000000 is chosen so
        // it differs from the issued code.
        LoginHomeActivity again = sendFirstCode();
        type(again, R.id.validate_iphone_code, "000000".equals(TestServer.lastCode(PHONE)) ? "111111" : "000000");
        click(again, R.id.login_btn);
        waitUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginStateUtil.isLoggedIn(again));
    }
}
