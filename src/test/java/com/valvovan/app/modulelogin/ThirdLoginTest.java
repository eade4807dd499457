/*
 * Robolectric tests of QQ login against the fake shop server, with Tencent.answerLogin setting the
 * identity the SDK reports. setUp registers a package under QQ's name in the package manager.
 * loginWithQQ taps the QQ button, checks that the authorize activity was started and runs it. The
 * tests cover a linked QQ identity logging in, a cancelled login, and a new identity that must
 * bind a phone. Binding links the identity to a user under the key tencent_qq plus its open id.
 */
package com.valvovan.app.modulelogin;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.tauth.Tencent;
import com.valvovan.app.Authorization.Activity.ThirdAuthorizeActivity;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;
import com.valvovan.app.modulelogin.view.activity.LoginThirdBindPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.LoginStateUtil;

import static com.valvovan.app.modulelogin.LoginScreens.click;
import static testsupport.Screens.nextStarted;
import static com.valvovan.app.modulelogin.LoginScreens.openLoginHome;
import static testsupport.Screens.shown;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.15 log in with QQ; P1.16 bind a mobile at the first third-party login. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private Shop shop;
    private Application app;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Registers a package with QQ's name so the package manager reports it as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
    }

    /** Clicks the QQ button on the login page and runs the authorize page it opens. */
    private LoginHomeActivity loginWithQQ() {
        LoginHomeActivity home = openLoginHome();
        click(home, R.id.user_login_qq_button);
        Intent authorize = nextStarted();
        assertEquals(ThirdAuthorizeActivity.class.getName(), authorize.getComponent().getClassName());
        Robolectric.buildActivity(ThirdAuthorizeActivity.class, authorize).setup();
        return home;
    }

    @Test
    public void linkedQQAccountLogsIn() {
        Shop.User bob = TestServer.addUser("13600000004", "secret4");
        // Third-party accounts are keyed by platform and open id; mapping qq-bob to Bob's id makes
        // the QQ login find an existing user.
        shop.thirdAccounts.put("tencent_qq:qq-bob", bob.id);
        Tencent.answerLogin("qq-bob", "Bob");
        LoginHomeActivity home = loginWithQQ();
        waitUntil("logged in", () -> LoginStateUtil.isLoggedIn(app));
        assertTrue(shop.sessions.values().stream().anyMatch(s -> s.user == bob));
        // This flow must store login type 1 and close the login page.
        assertEquals(1, LoginStateUtil.getLoginType(app));
        waitUntil("login page closed", home::isFinishing);
    }

    @Test
    public void cancelledQQLoginStaysLoggedOut() {
        // The test sets no login answer and expects the cancelled toast and no login.
        loginWithQQ();
        waitUntil("cancelled", () -> "授权已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginStateUtil.isLoggedIn(app));
    }

    @Test
    public void firstQQLoginBindsMobile() {
        Tencent.answerLogin("qq-new", "Newbie");
        loginWithQQ();
        waitUntil("bind page", () -> {
            // peekNextStartedActivity looks at the intent without taking it, so nextStarted can
            // then take the same intent to build the bind page.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LoginThirdBindPhoneActivity.class.getName().equals(next.getComponent().getClassName());
        });
        LoginThirdBindPhoneActivity bind = Robolectric.buildActivity(LoginThirdBindPhoneActivity.class, nextStarted()).setup().get();
        type(bind, R.id.comm_phone_et, "13500000005");
        click(bind, R.id.comm_next_btn);
        // The same next button first sends the code and then submits it. Binding must create a
        // user for the number and link tencent_qq:qq-new to that user's id.
        waitUntil("code sent", () -> TestServer.lastCode("13500000005") != null && shown(bind, R.id.comm_validate_code_et));
        type(bind, R.id.comm_validate_code_et, TestServer.lastCode("13500000005"));
        click(bind, R.id.comm_next_btn);
        waitUntil("bound", () -> shop.thirdAccounts.containsKey("tencent_qq:qq-new"));
        Shop.User user = TestServer.user("13500000005");
        assertNotNull(user);
        assertEquals(user.id, shop.thirdAccounts.get("tencent_qq:qq-new"));
        waitUntil("logged in", () -> LoginStateUtil.isLoggedIn(app));
        assertTrue(bind.isFinishing());
    }
}
