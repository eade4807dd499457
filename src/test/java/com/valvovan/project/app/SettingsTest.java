/*
 * Tests the settings screens that a logged-in user reaches from the Me tab, checking each result
 * on the server state and on the Me tab. setUp starts the app as a first launch and opens the
 * fourth tab of the bottom bar. It waits for the user's nickname, opens SettingActivity, and then
 * waits until the Me tab's reload replaces the user info object. This means no request started in
 * setUp is still running when a test acts. Dialog confirmations go through confirm(), which
 * presses the positive button of the latest AlertDialog.
 */
package com.valvovan.project.app;

import android.content.DialogInterface;
import android.view.ViewGroup;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.settings.AccountBoundActivity;
import com.valvovan.project.app.settings.AccountDataActivity;
import com.valvovan.project.app.settings.AccountSafeActivity;
import com.valvovan.project.app.settings.CommonActivity;
import com.valvovan.project.app.settings.FeedbackActivity;
import com.valvovan.project.app.settings.ModifyPwdActivity;
import com.valvovan.project.app.settings.SettingActivity;
import com.valvovan.project.app.tools.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shopserver.ProjectApi;
import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * P2.14-P2.19: the settings a logged-in user opens from the "Me" tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingsTest {

    /**
     * Kept so tests can read the Me tab after changes made on later screens.
     */
    private MainActivity main;
    private Shop.User user;
    private SettingActivity settings;

    @After
    public void tearDown() {
        P2.closeAll();
    }

    @Before
    public void setUp() {
        TestServer.reset();
        // Logging in before startApp puts the session id into preferences, so the app starts
        // already logged in.
        user = P2.loggedIn("13600000005", "secret1");
        main = P2.startApp();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        P2.waitUntil("user loaded", () -> P2.text(main, R.id.tv_user_name).equals(user.nickName));
        // Kept by reference: the wait below uses != to detect that a new user info object replaced
        // this one, not that its content changed.
        Object shown = BaseApplication.getInstance().getUserInfoData();
        P2.click(main, R.id.tv_user_setting);
        settings = P2.openNext(SettingActivity.class);
        // The settings screen makes the Me tab load the user again: let that finish before acting.
        P2.waitUntil("Me tab reloaded", () -> BaseApplication.getInstance().getUserInfoData() != shown);
    }

    /**
     * Used after each action that asks for confirmation in an AlertDialog.
     */
    static void confirm() {
        P2.clickDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void logoutClearsSessionAndMeTab() {
        P2.click(settings, R.id.bt_modify);
        confirm();
        // Checked right after confirm() without a wait, since clickDialog idles the main looper.
        // The session id must then read as the "" default.
        assertTrue(settings.isFinishing());
        assertFalse(BaseApplication.isLogin());
        assertEquals("", PreferencesUtils.getInstance().getString("session_id", ""));
        assertEquals("登录/注册", P2.text(main, R.id.tv_user_name));
    }

    @Test
    public void changePassword() {
        P2.click(settings, R.id.ll_account_safe);
        AccountSafeActivity safe = P2.openNext(AccountSafeActivity.class);
        P2.click(safe, R.id.ll_modify_pwd);
        ModifyPwdActivity modify = P2.openNext(ModifyPwdActivity.class);
        P2.type(modify, R.id.et_old_password, "secret1");
        P2.type(modify, R.id.et_password, "secret2");
        P2.click(modify, R.id.bt_modify);
        P2.waitUntil("password changed", modify::isFinishing);
        // Once the screen finishes, the server's user object holds the new password.
        assertEquals("secret2", user.password);
    }

    @Test
    public void retypedOldPasswordEnablesSubmit() {
        P2.click(settings, R.id.ll_account_safe);
        P2.click(P2.openNext(AccountSafeActivity.class), R.id.ll_modify_pwd);
        ModifyPwdActivity modify = P2.openNext(ModifyPwdActivity.class);
        P2.type(modify, R.id.et_old_password, "secret9");
        P2.type(modify, R.id.et_password, "secret2");
        // Clears the wrong old password with the clean button and types the right one. The submit
        // button must then be enabled, though nothing is submitted.
        P2.click(modify, R.id.clean_old_password);
        P2.type(modify, R.id.et_old_password, "secret1");
        assertTrue(modify.findViewById(R.id.bt_modify).isEnabled());
    }

    @Test
    public void feedbackReachesShop() {
        P2.click(settings, R.id.ll_feedback);
        FeedbackActivity feedback = P2.openNext(FeedbackActivity.class);
        P2.type(feedback, R.id.et_feedback, "希望多上新款");
        P2.click(feedback, R.id.bt_submit);
        P2.waitUntil("feedback sent", feedback::isFinishing);
        // The feedback list's toString, "[希望多上新款]", checks that there is exactly one entry and
        // that it has this text.
        assertEquals("[希望多上新款]", ProjectApi.state(TestServer.shop()).feedbacks.toString());
    }

    @Test
    public void editNickname() {
        P2.click(settings, R.id.ll_user_data);
        AccountDataActivity data = P2.openNext(AccountDataActivity.class);
        P2.type(data, R.id.et_nick_name, "小明");
        P2.click(data, R.id.bt_modify);
        confirm();
        // Two waits: first for the server to save the nickname, then for the Me tab, which sits
        // behind the settings screens, to show it.
        P2.waitUntil("nickname saved", () -> "小明".equals(user.nickName));
        P2.waitUntil("Me tab updated", () -> P2.text(main, R.id.tv_user_name).equals("小明"));
    }

    @Test
    public void avatarGoesToTheObjectStore() throws Exception {
        P2.click(settings, R.id.ll_user_data);
        AccountDataActivity data = P2.openNext(AccountDataActivity.class);
        P2.click(data, R.id.ll_user_img);
        // Answers the image chooser that the click started with one file holding the bytes
        // "avatar".
        P2.pick(data, "avatar".getBytes());
        P2.click(data, R.id.bt_modify);
        confirm();
        P2.waitUntil("avatar saved", () -> user.headImg != null);
        // The saved headImg is the upload URL, and stored() reads back the same bytes from the
        // object store.
        assertEquals("avatar", P2.stored(user.headImg));
    }

    @Test
    public void commonShowsAndClearsCache() throws Exception {
        // Creates an empty file in the cache dir. The screen must show some size, then "0M" after
        // clearing, and the file must be gone.
        new java.io.File(main.getCacheDir(), "img.cache").createNewFile();
        P2.click(settings, R.id.ll_common);
        CommonActivity common = P2.openNext(CommonActivity.class);
        P2.waitUntil("cache size", () -> !P2.text(common, R.id.tv_clean).isEmpty());
        P2.click(common, R.id.ll_clean);
        P2.waitUntil("cleared", () -> P2.text(common, R.id.tv_clean).equals("0M"));
        assertFalse(new java.io.File(main.getCacheDir(), "img.cache").exists());
    }

    @Test
    public void bindAndUnbindWeChat() {
        java.util.Map<String, String> wx = new java.util.HashMap<>();
        wx.put("uid", "wx-7");
        // Sets the social SDK to answer a WeChat login with uid wx-7. The answer is cleared to
        // null right after the bind click.
        UMShareAPI.setAuthResult(SHARE_MEDIA.WEIXIN, wx);
        P2.click(settings, R.id.ll_account_bound);
        AccountBoundActivity bound = P2.openNext(AccountBoundActivity.class);
        P2.click(bound, R.id.ll_bound_wx);
        UMShareAPI.setAuthResult(SHARE_MEDIA.WEIXIN, null);
        // Binding maps the key containing wx-7 to this user's id. The second click asks for
        // confirmation and, once confirmed, removes the key.
        P2.waitUntil("bound", () -> user.id.equals(TestServer.shop().thirdAccounts.get("p2:2:wx-7")));
        P2.waitUntil("shown bound", () -> P2.text(bound, R.id.tv_wx_bound).equals("已绑定"));
        P2.click(bound, R.id.ll_bound_wx);
        confirm();
        P2.waitUntil("unbound", () -> !TestServer.shop().thirdAccounts.containsKey("p2:2:wx-7"));
    }

    @Test
    public void helpAndAboutOpenTheirPages() {
        P2.click(settings, R.id.ll_helper_center);
        WebViewActivity help = P2.openNext(WebViewActivity.class);
        // Each page is checked by the URL its WebView loaded last; the second openNext takes the
        // intent that the about click started.
        assertEquals("http://static.store.example/help_app.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        P2.click(settings, R.id.ll_about);
        WebViewActivity about = P2.openNext(WebViewActivity.class);
        assertEquals("http://static.store.example/about-app.html",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) about.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
