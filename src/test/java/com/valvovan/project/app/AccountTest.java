/*
 * Account flow tests for the second app: log in, register, reset a password and log in through QQ.
 * Each flow is reached from the Me tab of the main screen. setUp resets the server, starts the app
 * and opens the tab, and tearDown closes every screen P2 opened. The tests type into fields by id
 * and read captcha and SMS codes from the server's own state. They then wait for screens to finish
 * or for the Me tab to show the user.
 */
package com.valvovan.project.app;

import android.view.ViewGroup;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvovan.project.app.account.BindingMobileActivity;
import com.valvovan.project.app.account.LoginActivity;
import com.valvovan.project.app.account.RegisterActivity;
import com.valvovan.project.app.account.ResetPwdActivity;
import com.valvovan.project.app.account.SafeVerifyActivity;
import com.valvovan.project.app.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopserver.ProjectApi;
import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * P2.9-P2.13: log in, register, reset a forgotten password, from the "Me" tab as the program
 * opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountTest {

    /**
     * The main screen is kept because login results are checked on its Me tab after the account
     * screens close.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        P2.closeAll();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        main = P2.startApp();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        P2.idle();
    }

    /**
     * Tapping the user name on the Me tab is what opens the login page when no one is logged in.
     */
    private LoginActivity openLogin() {
        P2.click(main, R.id.tv_user_name);
        return P2.openNext(LoginActivity.class);
    }

    @Test
    public void loginShowsUserOnMeTab() {
        TestServer.addUser("13800000001", "secret1");
        LoginActivity login = openLogin();
        P2.type(login, R.id.et_mobile, "13800000001");
        P2.type(login, R.id.et_password, "wrong11");
        P2.click(login, R.id.btn_login);
        // A wrong password must leave the login page open, and its only sign is this toast text.
        P2.waitUntil("refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        P2.type(login, R.id.et_password, "secret1");
        P2.click(login, R.id.btn_login);
        P2.waitUntil("login", login::isFinishing);
        // The expected name ends with the phone's last four digits, as the one for 13900000002
        // does in the register test.
        P2.waitUntil("user on the Me tab", () -> P2.text(main, R.id.tv_user_name).equals("用户0001"));
        assertTrue(BaseApplication.isLogin());
        ProjectApi.State state = ProjectApi.state(TestServer.shop());
        // The server records the scheme each API call came in on. Both the login and the user
        // fetch must use https.
        assertEquals("https", state.schemes.get("user.login"));
        assertEquals("https", state.schemes.get("user.get"));
    }

    @Test
    public void registerWithCaptchaAndSmsCode() {
        LoginActivity login = openLogin();
        P2.click(login, R.id.title_iv_1);
        RegisterActivity register = P2.openNext(RegisterActivity.class);
        P2.type(register, R.id.et_mobile, "13900000002");
        ProjectApi.State state = ProjectApi.state(TestServer.shop());
        // The captcha for a phone exists only after the phone is typed, so the test waits for the
        // server to store it before reading it.
        P2.waitUntil("captcha", () -> state.imgCodes.containsKey("13900000002"));
        P2.type(register, R.id.et_verify_code_img, state.imgCodes.get("13900000002"));
        P2.click(register, R.id.tv_get_sms_verify_code);
        P2.waitUntil("sms code", () -> TestServer.lastCode("13900000002") != null);
        P2.type(register, R.id.et_verify_code, TestServer.lastCode("13900000002"));
        P2.type(register, R.id.et_password, "newpass1");
        P2.click(register, R.id.btn_register);
        P2.waitUntil("registered", register::isFinishing);
        Shop.User u = TestServer.user("13900000002");
        assertNotNull(u);
        assertEquals("newpass1", u.password);
        // After registering, the login page also closes, and the new user shows on the Me tab.
        P2.waitUntil("login screen closed", login::isFinishing);
        P2.waitUntil("user on the Me tab", () -> P2.text(main, R.id.tv_user_name).equals("用户0002"));
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        TestServer.addUser("13900000003", "secret1");
        LoginActivity login = openLogin();
        P2.click(login, R.id.title_iv_1);
        RegisterActivity register = P2.openNext(RegisterActivity.class);
        P2.type(register, R.id.et_mobile, "13900000003");
        P2.type(register, R.id.et_verify_code_img, "1234");
        P2.click(register, R.id.tv_get_sms_verify_code);
        P2.waitUntil("refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // A phone that is already registered gets a refusal toast, and no SMS code is ever stored
        // for it.
        assertEquals(null, TestServer.lastCode("13900000003"));
    }

    @Test
    public void forgotPasswordVerifiesPhoneThenResets() {
        Shop.User u = TestServer.addUser("13700000004", "oldpass1");
        LoginActivity login = openLogin();
        P2.click(login, R.id.forget_password);
        SafeVerifyActivity verify = P2.openNext(SafeVerifyActivity.class);
        P2.type(verify, R.id.et_mobile, "13700000004");
        ProjectApi.State state = ProjectApi.state(TestServer.shop());
        P2.waitUntil("captcha", () -> state.imgCodes.containsKey("13700000004"));
        P2.type(verify, R.id.et_verify_code_img, state.imgCodes.get("13700000004"));
        P2.click(verify, R.id.tv_get_sms_verify_code);
        P2.waitUntil("sms code", () -> TestServer.lastCode("13700000004") != null);
        P2.type(verify, R.id.et_verify_code, TestServer.lastCode("13700000004"));
        P2.click(verify, R.id.btn_next);
        P2.waitUntil("verified", verify::isFinishing);
        ResetPwdActivity reset = P2.openNext(ResetPwdActivity.class);
        // The reset page shows the phone that was verified on the screen before it.
        assertEquals("13700000004", P2.text(reset, R.id.tv_phone));
        P2.type(reset, R.id.et_new_pwd_confirm, "newpass2");
        P2.click(reset, R.id.btn_submit);
        P2.waitUntil("password reset", () -> "newpass2".equals(u.password));
    }

    @Test
    public void clearedNewPasswordCannotBeSubmitted() {
        ResetPwdActivity reset = P2.open(ResetPwdActivity.class, new android.content.Intent().putExtra("phone", "13700000004"));
        P2.type(reset, R.id.et_new_pwd_confirm, "newpass2");
        // Typing text and then clearing it must turn the submit button off again, not leave it on
        // from the first text.
        P2.type(reset, R.id.et_new_pwd_confirm, "");
        assertFalse(reset.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void qqLoginThenBindPhone() {
        java.util.Map<String, String> qq = new java.util.HashMap<>();
        qq.put("uid", "qq-42");
        qq.put("name", "QQ小王");
        qq.put("gender", "男");
        // The auth result is set before the QQ tap and cleared right after, so the faked
        // authorisation serves this one login only.
        UMShareAPI.setAuthResult(SHARE_MEDIA.QQ, qq);
        LoginActivity login = openLogin();
        P2.click(login, R.id.iv_login_qq);
        UMShareAPI.setAuthResult(SHARE_MEDIA.QQ, null);
        BindingMobileActivity bind = P2.openNext(BindingMobileActivity.class);
        assertTrue(login.isFinishing());
        P2.type(bind, R.id.et_mobile, "13900000010");
        ProjectApi.State state = ProjectApi.state(TestServer.shop());
        P2.waitUntil("captcha", () -> state.imgCodes.containsKey("13900000010"));
        P2.type(bind, R.id.et_verify_code_img, state.imgCodes.get("13900000010"));
        P2.click(bind, R.id.tv_get_sms_verify_code);
        // Besides the stored code, the button text must have changed from its first label, so the
        // sending has visibly started before the code is typed.
        P2.waitUntil("sms code", () -> TestServer.lastCode("13900000010") != null
                && !P2.text(bind, R.id.tv_get_sms_verify_code).equals("获取验证码"));
        P2.type(bind, R.id.et_verify_code, TestServer.lastCode("13900000010"));
        P2.click(bind, R.id.btn_next);
        P2.waitUntil("bound", bind::isFinishing);
        Shop.User u = TestServer.user("13900000010");
        assertEquals("QQ小王", u.nickName);
        // The server's third-account map links the QQ uid, under its "p2:1:" key prefix, to the
        // new user's id.
        assertEquals(u.id, TestServer.shop().thirdAccounts.get("p2:1:qq-42"));
        assertTrue(BaseApplication.isLogin());
    }

    @Test
    public void cancelledQqLoginStaysOnLogin() {
        LoginActivity login = openLogin();
        // No auth result is set, so the QQ login does not complete. The login page must stay open
        // and the app stays logged out.
        P2.click(login, R.id.iv_login_qq);
        P2.idle();
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.isLogin());
    }
}
