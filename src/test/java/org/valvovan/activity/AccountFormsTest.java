/*
 * Tests for the password change screen and the feedback screen against the test shop. The password
 * checks made on the phone have to reject input before any request is sent. The server result
 * decides between a toast and finishing the screen. setUp resets the shop and clears cookies so
 * that no session is left from an earlier test.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valvovan.util.CookieUtil;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * P1.26 change the login password and P1.98 send feedback, each against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {
    /**
     * Kept from the reset so that the feedback test can read the feedbacks the shop received.
     */
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        // Without this, a session cookie left by an earlier login would still be present here.
        CookieUtil.getInstance().clearCookies();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changedPasswordIsTheOneThatWorks() {
        TestServer.addUser("13900003333", "oldpass1");
        StartFlow.logIn("13900003333", "oldpass1");
        ChangeAccountPwdActivity screen = Robolectric.buildActivity(ChangeAccountPwdActivity.class).setup().get();
        type(screen, R.id.change_account_pwd_old_edit, "wrongpw1");
        type(screen, R.id.change_account_pwd_new_edit, "newpass2");
        type(screen, R.id.change_account_pwd_confirm_edit, "newpass2");
        screen.findViewById(R.id.change_account_pwd_submit_btn).performClick();
        StartFlow.waitUntil("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password gives the toast and leaves the stored password unchanged.
        assertEquals("oldpass1", TestServer.user("13900003333").password);

        // Only the old password is corrected; the new and confirm fields still hold "newpass2"
        // from before.
        type(screen, R.id.change_account_pwd_old_edit, "oldpass1");
        screen.findViewById(R.id.change_account_pwd_submit_btn).performClick();
        StartFlow.waitUntil("changed", screen::isFinishing);
        assertEquals("newpass2", TestServer.user("13900003333").password);
    }

    /** Checked on the phone before any request: lengths and the repeated password. */
    @Test
    public void passwordRulesStopBeforeTheServer() {
        ChangeAccountPwdActivity screen = Robolectric.buildActivity(ChangeAccountPwdActivity.class).setup().get();
        TextView error = (TextView) screen.findViewById(R.id.change_account_pwd_error_txt);
        type(screen, R.id.change_account_pwd_old_edit, "12345");
        screen.findViewById(R.id.change_account_pwd_submit_btn).performClick();
        // A 5-character old password fails the 6–16 length rule before the other fields are
        // checked.
        assertEquals("请输入6-16位旧密码", error.getText().toString());
        type(screen, R.id.change_account_pwd_old_edit, "oldpass1");
        type(screen, R.id.change_account_pwd_new_edit, "newpass2");
        type(screen, R.id.change_account_pwd_confirm_edit, "newpass3");
        screen.findViewById(R.id.change_account_pwd_submit_btn).performClick();
        assertEquals("您输入的两次新密码不匹配", error.getText().toString());
        // The error text view, not a toast, carries these local errors and has to be visible.
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void feedbackReachesTheShop() {
        Intent intent = new Intent("moduleothers.other.customerService.FeedBackActivity");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Other modules open the feedback screen by this action string, so the manifest must
        // resolve it to FeedBackActivity.
        assertEquals(FeedBackActivity.class.getName(), target.activityInfo.name);
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();

        type(screen, R.id.feed_back_propose_edit, "物流太慢");
        type(screen, R.id.feed_back_contact_edit, "not-a-contact");
        screen.findViewById(R.id.feed_back_submit).performClick();
        assertEquals(screen.getString(R.string.login_phone_email_error), ShadowToast.getTextOfLatestToast());
        // A contact that is neither a phone number nor an email gives the toast and keeps the
        // screen open.
        assertFalse(screen.isFinishing());

        type(screen, R.id.feed_back_contact_edit, "13900004444");
        screen.findViewById(R.id.feed_back_submit).performClick();
        StartFlow.waitUntil("sent", screen::isFinishing);
        assertEquals(1, shop.feedbacks.size());
        assertEquals("物流太慢", shop.feedbacks.get(0)[0]);
        // Each feedback is stored as an array: index 0 holds the content and index 1 the contact.
        assertTrue("13900004444".equals(shop.feedbacks.get(0)[1]));
    }
}
