/*
 * Robolectric tests for the account-security screen. setUp resets the test server and the shared
 * cookie jar, so each test starts with no session. One test registers and logs in a user before
 * building the screen. The other builds the screen with no session at all. Both tests wait with
 * StartFlow.waitUntil instead of asserting right after setup, because the screen only changes once
 * its state has been loaded.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valvovan.util.CookieUtil;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.23: the account-security page shows the signed-in user's phone and password state from
 * the server, and leads to changing the password; signed out, it sends the user to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // CookieUtil is a singleton, so a session cookie left by an earlier test would survive the
        // server reset. Without this, the signed-out test would reach the screen as a logged-in
        // user.
        CookieUtil.getInstance().clearCookies();
    }

    @Test
    public void showsPhoneAndLeadsToPasswordChange() {
        // The user is given a password here, so the screen is expected to offer changing it rather
        // than setting a first one.
        TestServer.addUser("13900006666", "secret88");
        StartFlow.logIn("13900006666", "secret88");

        XiuAccountSafeActivity screen = Robolectric.buildActivity(XiuAccountSafeActivity.class).setup().get();
        // The content layout turning visible is the signal that the account state has arrived.
        // Reading the phone field before that would see an unfilled view.
        StartFlow.waitUntil("account state", () -> screen.findViewById(R.id.xiu_account_safe_content_layout).getVisibility() == View.VISIBLE);
        assertEquals("13900006666", ((TextView) screen.findViewById(R.id.xiu_account_safe_mobile)).getText().toString());
        // The login-password label reads 修改 because the user registered with a password.
        assertEquals("修改", ((TextView) screen.findViewById(R.id.xiu_account_login_pwd_set_txt)).getText().toString());

        screen.findViewById(R.id.xiu_account_pay_pwd_set_layout).performClick();
        // The started intent is read from the application's shadow. getNextStartedActivity also
        // consumes it, so a second call would not return this intent again.
        Intent change = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeAccountPwdActivity.class.getName(), change.getComponent().getClassName());
        // The default passed to getBooleanExtra is true, so this only passes if the extra was
        // really put and put as false.
        assertEquals(false, change.getBooleanExtra("isEmptyPassword", true));
    }

    @Test
    public void signedOutGoesToLogin() {
        XiuAccountSafeActivity screen = Robolectric.buildActivity(XiuAccountSafeActivity.class).setup().get();
        // With no session, the screen finishing is what marks that it gave up. Only after that are
        // the login intent and the toast checked.
        StartFlow.waitUntil("sent to login", screen::isFinishing);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginHomeActivity"));
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
