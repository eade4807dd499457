/*
 * Robolectric tests of password login on the login home page, against the fake shop server.
 * openPasswordPage switches from the code login page to the password page. One test logs in an
 * account that has a logon name and no phone. That leads to the bind step, where an SMS code binds
 * a new number and the login page finishes. The other test checks that a wrong password, an
 * unknown account and an empty password leave no server session.
 */
package com.valvovan.app.modulelogin;

import android.view.View;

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
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.12: log in with a password, then bind a mobile to an account that has none. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    private LoginHomeActivity openPasswordPage() {
        LoginHomeActivity home = openLoginHome();
        waitUntil("code login page", () -> shown(home, R.id.send_valid_btn));
        click(home, R.id.login_by_psw_txt);
        waitUntil("password page", () -> shown(home, R.id.login_btn) && shown(home, R.id.pwd));
        return home;
    }

    /**
     * Returns the user of the first server session that has one, or null when no session is signed
     * in.
     */
    private Shop.User sessionUser() {
        for (Shop.Session s : shop.sessions.values()) {
            if (s.user != null) {
                return s.user;
            }
        }
        return null;
    }

    @Test
    public void logsInWithPasswordAndBindsMobile() {
        Shop.User alice = TestServer.addUser("13800000001", "secret1");
        alice.logonName = "alice";
        // With no phone on the account, a successful login must lead to the bind-mobile step
        // rather than closing the page.
        alice.phone = null;
        LoginHomeActivity home = openPasswordPage();
        type(home, R.id.user_name, "alice");
        type(home, R.id.pwd, "secret1");
        click(home, R.id.login_btn);
        waitUntil("bind page", () -> shown(home, R.id.bind_mobile_middle_layout));
        assertEquals(alice, sessionUser());
        assertTrue(LoginStateUtil.isLoggedIn(home));

        type(home, R.id.bind_mobile_num, "13900000002");
        click(home, R.id.bind_mobile_next);
        waitUntil("code sent", () -> shown(home, R.id.validate_bind_layout));
        type(home, R.id.validate_sms_code, TestServer.lastCode("13900000002"));
        click(home, R.id.bind_mobile);
        waitUntil("mobile bound", () -> "13900000002".equals(alice.phone));
        waitUntil("login page closed", home::isFinishing);
    }

    @Test
    public void wrongPasswordOrAccountDoesNotLogIn() {
        TestServer.addUser("13800000001", "secret1");
        LoginHomeActivity home = openPasswordPage();
        type(home, R.id.user_name, "13800000001");
        type(home, R.id.pwd, "wrong-1");
        click(home, R.id.login_btn);
        // A wrong password is answered with a pop-up window rather than a toast, so the wait
        // watches the latest pop-up.
        waitUntil("password error dialog", () -> shadowOf(home.getApplication()).getLatestPopupWindow() != null);
        assertNull(sessionUser());
        assertFalse(LoginStateUtil.isLoggedIn(home));

        type(home, R.id.user_name, "13800009999");
        click(home, R.id.login_btn);
        waitUntil("unknown account", () -> "请输入正确的登录账号".equals(ShadowToast.getTextOfLatestToast()));

        // With the password cleared, the empty-content toast is there right after the tap, and the
        // password layout stays visible.
        type(home, R.id.pwd, "");
        click(home, R.id.login_btn);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(sessionUser());
        assertTrue(home.findViewById(R.id.login_layout).getVisibility() == View.VISIBLE);
    }
}
