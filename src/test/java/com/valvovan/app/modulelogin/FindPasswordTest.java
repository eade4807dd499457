/*
 * Robolectric tests of the password recovery screen, against the fake shop server that each test
 * resets. openFindPassword goes from the code login page to the password page and taps the forgot
 * link. It then builds the recovery activity from the intent the login page started for a result,
 * keeping that intent so the result can be fed back. The tests cover a full reset by phone and
 * refusals of an unknown number, a wrong code and unequal passwords. They also cover an empty
 * server reply and resending an email code.
 */
package com.valvovan.app.modulelogin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valvovan.app.modulelogin.view.activity.FindBackPasswordActivity;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.modulelogin.LoginScreens.click;
import static com.valvovan.app.modulelogin.LoginScreens.openLoginHome;
import static testsupport.Screens.shown;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P1.18: find back a forgotten password by phone and set a new one. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private static final String PHONE = "13400000006";
    private Shop shop;
    /**
     * Set by openFindPassword so a test can deliver the recovery page's result back to the login
     * page under the same intent.
     */
    private Intent findIntent;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    /** Opens the find-password page from the password login page's "forgot" link. */
    private FindBackPasswordActivity openFindPassword(LoginHomeActivity home) {
        waitUntil("code login page", () -> shown(home, R.id.send_valid_btn));
        click(home, R.id.login_by_psw_txt);
        waitUntil("password page", () -> shown(home, R.id.forget_pwd));
        click(home, R.id.forget_pwd);
        // The forgot link starts the recovery page for a result, so its intent is taken from the
        // for-result queue.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        findIntent = forResult.intent;
        FindBackPasswordActivity find = Robolectric.buildActivity(FindBackPasswordActivity.class, findIntent).setup().get();
        waitUntil("phone page", () -> shown(find, R.id.find_password_btn));
        return find;
    }

    /**
     * Types the number and taps the shared button, which sends a code the first time and goes on
     * to the next step once a code has been sent.
     */
    private void sendCode(FindBackPasswordActivity find, String phone) {
        type(find, R.id.find_pass_validate_mobile, phone);
        click(find, R.id.find_password_btn);
    }

    @Test
    public void resetsPasswordByPhone() {
        Shop.User user = TestServer.addUser(PHONE, "oldpass1");
        LoginHomeActivity home = openLoginHome();
        FindBackPasswordActivity find = openFindPassword(home);
        sendCode(find, PHONE);
        // Both conditions matter: the server must hold a code and the button must show its
        // next-step label, so the following tap checks the code instead of sending another.
        waitUntil("code sent", () -> TestServer.lastCode(PHONE) != null
                && "下一步".equals(((TextView) find.findViewById(R.id.find_password_btn)).getText().toString()));
        type(find, R.id.find_pass_validate_phone_code, TestServer.lastCode(PHONE));
        click(find, R.id.find_password_btn);
        waitUntil("reset page", () -> shown(find, R.id.reset_password_btn));
        type(find, R.id.reset_new_pwd, "newpass2");
        type(find, R.id.reset_confirm_pwd, "newpass2");
        click(find, R.id.reset_password_btn);
        // The test waits for the server's stored password to change, then for the page to finish
        // with RESULT_OK. It hands that result to the login page by hand, which must then show the
        // phone as the user name.
        waitUntil("password changed", () -> "newpass2".equals(user.password));
        waitUntil("page closed", find::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        shadowOf(home).receiveResult(findIntent, Activity.RESULT_OK, shadowOf(find).getResultIntent());
        assertEquals(PHONE, ((TextView) home.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void refusesUnknownNumberWrongCodeAndUnequalPasswords() {
        TestServer.addUser(PHONE, "oldpass1");
        FindBackPasswordActivity find = openFindPassword(openLoginHome());
        sendCode(find, "13499999999");
        waitUntil("unknown number", () -> "用户未注册".equals(ShadowToast.getTextOfLatestToast()));
        // An unregistered number must not get a code issued.
        assertEquals(null, TestServer.lastCode("13499999999"));

        sendCode(find, PHONE);
        waitUntil("code sent", () -> TestServer.lastCode(PHONE) != null && shown(find, R.id.find_pass_validate_phone_code));
        // Picks a six-digit code that differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        type(find, R.id.find_pass_validate_phone_code, "000000".equals(TestServer.lastCode(PHONE)) ? "111111" : "000000");
        click(find, R.id.find_password_btn);
        waitUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, shown(find, R.id.reset_password_btn));

        type(find, R.id.find_pass_validate_phone_code, TestServer.lastCode(PHONE));
        click(find, R.id.find_password_btn);
        waitUntil("reset page", () -> shown(find, R.id.reset_password_btn));
        type(find, R.id.reset_new_pwd, "newpass2");
        type(find, R.id.reset_confirm_pwd, "newpass3");
        click(find, R.id.reset_password_btn);
        // The toast is asserted right after the tap with no wait, and the stored password must
        // still be the old one.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", TestServer.user(PHONE).password);
    }

    /** A reset that the server answers with nothing closes the loading dialog. */
    @Test
    public void emptyResetReplyClosesLoading() {
        // The server answers the reset path with an empty body. The test then sets PHONE as the
        // current user and jumps to page 2, which the next wait confirms is the reset page, so the
        // phone and code steps are skipped.
        shop.rawAnswers.put("/changePassword/reset/password", "");
        FindBackPasswordActivity find = openFindPassword(openLoginHome());
        find.setCurrentUser(PHONE);
        find.selectPage(2);
        waitUntil("reset page", () -> shown(find, R.id.reset_password_btn));
        type(find, R.id.reset_new_pwd, "newpass2");
        type(find, R.id.reset_confirm_pwd, "newpass2");
        // The dialog that is current before the tap; a later dialog that differs from it and is no
        // longer showing means the loading dialog appeared and was closed.
        Dialog before = ShadowDialog.getLatestDialog();
        click(find, R.id.reset_password_btn);
        waitUntil("loading closed", () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emailCodeCanBeAskedForAgain() {
        String email = "lost@mail.example";
        TestServer.addUser(PHONE, "oldpass1").email = email;
        FindBackPasswordActivity find = openFindPassword(openLoginHome());
        click(find, R.id.find_pass_by_email_tv);
        waitUntil("email page", () -> shown(find, R.id.find_pass_email_btn));
        type(find, R.id.find_pass_email_et, email);
        click(find, R.id.find_pass_email_btn);
        waitUntil("email sent", () -> TestServer.lastCode(email) != null && shown(find, R.id.find_pass_email_resend));
        // Removing the stored code lets the next wait tell the resent code apart from the first
        // one.
        shop.codes.remove(email);
        click(find, R.id.find_pass_email_resend);
        waitUntil("sent again, resend tappable", () -> TestServer.lastCode(email) != null
                && find.findViewById(R.id.find_pass_email_resend).isClickable());
    }
}
