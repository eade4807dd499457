/*
 * Robolectric tests for the third-party bindings page, which is reached from the account-security
 * screen the way a user reaches it. The server state lives in the Shop returned by
 * TestServer.reset, and tests seed and inspect its thirdAccounts and thirdNames maps directly.
 * openBindings seeds a user who already has a QQ binding, logs in, and optionally drops the
 * password. It then follows the click into the bindings activity. confirm checks a dialog's title
 * and presses the button that proceeds. Weibo binding runs without the real app: a fake installed
 * package plus a queued SsoHandler answer.
 */
package org.valvovan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.valvovan.util.CookieUtil;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.27: the third-party bindings page, opened from account security, lists the user's bound
 * accounts, binds a Weibo account and unbinds QQ; a user without a password is sent to set one.
 */
@RunWith(RobolectricTestRunner.class)
public class BindStatusTest {
    /**
     * The server state from the latest reset, shared by openBindings and the tests. Both the
     * seeding and the assertions go straight to its maps.
     */
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        CookieUtil.getInstance().clearCookies();
    }

    /**
     * Map keys take the form provider:id and point to a user id, with a display name kept under
     * the same key. Here the new user gets a QQ account keyed tencent_qq:qq-amy named Amy. Phone
     * must not already be registered in this run.
     */
    private BindStatusActivity openBindings(String phone, boolean hasPassword) {
        Shop.User u = TestServer.addUser(phone, "secret77");
        shop.thirdAccounts.put("tencent_qq:qq-amy", u.id);
        shop.thirdNames.put("tencent_qq:qq-amy", "Amy");
        StartFlow.logIn(phone, "secret77");
        // The password is cleared only after logIn, because logging in needs it. From then on, the
        // server sees a user with no password.
        if (!hasPassword) {
            u.password = null;
        }
        XiuAccountSafeActivity safe = StartFlow.open(XiuAccountSafeActivity.class, null);
        // Clicking the account-security row starts the bindings screen. The intent it starts is
        // then used to open the bindings activity, so the real extras are carried over.
        safe.findViewById(R.id.xiu_account_mobile_set_layout).performClick();
        Intent bindings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BindStatusActivity screen = StartFlow.open(BindStatusActivity.class, bindings);
        // ll_container turning visible marks the bindings as loaded. The signed-out test checks
        // that it stays GONE.
        StartFlow.waitUntil("bindings", () -> screen.findViewById(R.id.ll_container).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Asserts the newest dialog's title, then presses BUTTON_NEGATIVE, which these dialogs use to
     * go ahead. Idling the main looper runs whatever the click posted, so the next wait starts
     * after the action has begun.
     */
    private static void confirm(String what) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(what, shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsWeiboAndUnbindsQQ() {
        BindStatusActivity screen = openBindings("13900007777", true);
        assertEquals("Amy", ((TextView) screen.findViewById(R.id.tv_qq_name)).getText().toString());
        assertEquals("解绑", ((Button) screen.findViewById(R.id.bt_qq)).getText().toString());
        assertEquals("绑定", ((Button) screen.findViewById(R.id.bt_sina)).getText().toString());

        // Registering a package named com.sina.weibo makes the package manager report the Weibo
        // app as installed. answerAuthorize sets the account id and name the SSO handler hands
        // back when the button authorizes.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        SsoHandler.answerAuthorize("wb-amy", "AmyWB");
        screen.findViewById(R.id.bt_sina).performClick();
        StartFlow.waitUntil("weibo bound", () -> "解绑".equals(((Button) screen.findViewById(R.id.bt_sina)).getText().toString()));
        assertEquals("AmyWB", ((TextView) screen.findViewById(R.id.tv_sina_name)).getText().toString());
        // The server stores the new binding as sina_weibo:wb-amy pointing to this user's id.
        assertEquals(TestServer.user("13900007777").id, shop.thirdAccounts.get("sina_weibo:wb-amy"));

        // QQ shows 解绑, so this click unbinds. The server only drops the tencent_qq key after the
        // dialog is confirmed.
        screen.findViewById(R.id.bt_qq).performClick();
        confirm("确认要解除绑定？");
        StartFlow.waitUntil("qq unbound", () -> "绑定".equals(((Button) screen.findViewById(R.id.bt_qq)).getText().toString()));
        assertFalse(shop.thirdAccounts.containsKey("tencent_qq:qq-amy"));
    }

    @Test
    public void withoutPasswordUnbindAsksToSetOne() {
        BindStatusActivity screen = openBindings("13900008888", false);
        // The user has no password, so confirming the unbind leads to a second dialog instead of
        // removing the binding.
        screen.findViewById(R.id.bt_qq).performClick();
        confirm("确认要解除绑定？");
        StartFlow.waitUntil("set-password dialog", () -> "该账号没有登录密码".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestDialog()).getTitle())));
        confirm("该账号没有登录密码");
        Intent set = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangeAccountPwdActivity.class.getName(), set.getComponent().getClassName());
        // The default is false, so this proves isEmptyPassword was put as true for a user without
        // a password.
        assertEquals(true, set.getBooleanExtra("isEmptyPassword", false));
    }

    @Test
    public void signedOutIsSentToLogin() {
        BindStatusActivity screen = StartFlow.open(BindStatusActivity.class, null);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still finds it.
        StartFlow.waitUntil("sent to login", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvovan.app.modulelogin.view.activity.LoginHomeActivity", login.getComponent().getClassName());
        // forward_tag bind_status is the tag the login screen receives.
        assertEquals("bind_status", login.getStringExtra("forward_tag"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_container).getVisibility());
    }
}
