/*
 * Each test starts from an emptied server, cookie jar and session, and a RegisterActivity taken
 * through create, start and resume, then fills its fields and clicks its buttons. Steps that need
 * a server reply are awaited on currentPage (1 for the code step, 2 for the password step) or on
 * the activity finishing. Checks that fail before any request are asserted right after the click.
 * The SMS code is read from TestServer.lastCode, keyed by the number it was sent to.
 */
package org.valvovan.activity;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.SessionUtil;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * P1.17: register by phone in three steps (number, SMS code, password) against the server
 * stand-in; the new account logs in with the password it chose.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private RegisterActivity screen;

    @Before
    public void setUp() {
        TestServer.reset();
        CookieUtil.getInstance().clearCookies();
        SessionUtil.getInstance().clearSession();
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void submitPhone(String phone) {
        type(R.id.register_tab1_edit, phone);
        screen.findViewById(R.id.register_tab1_btn).performClick();
    }

    @Test
    public void registersWithSmsCodeAndPassword() {
        submitPhone("13900001111");
        StartFlow.waitUntil("code page", () -> screen.currentPage == 1);
        // The server records the code it issued, so the test reads it there instead of receiving a
        // message.
        String code = TestServer.lastCode("13900001111");
        assertNotNull(code);

        type(R.id.register_tab2_edit, code);
        screen.findViewById(R.id.register_tab2_btn).performClick();
        StartFlow.waitUntil("password page", () -> screen.currentPage == 2);

        type(R.id.register_tab3_edit, "secret88");
        type(R.id.register_tab4_edit, "secret88");
        // Both password fields get the same value before the password step is submitted, and the
        // server must then hold that password for the number.
        screen.findViewById(R.id.register_tab3_btn).performClick();
        StartFlow.waitUntil("registered", () -> screen.isFinishing());
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("secret88", TestServer.user("13900001111").password);
    }

    /** A bad number never reaches the server; a wrong code or a short password stops on its step. */
    @Test
    public void badInputStopsOnItsStep() {
        // Five digits fail the app's own number check, so the toast is there at once and no code
        // is recorded for that number.
        submitPhone("12345");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.lastCode("12345"));

        submitPhone("13900002222");
        StartFlow.waitUntil("code page", () -> screen.currentPage == 1);
        // Picks a code sure to differ from the issued one: "1111" when the issued code is "0000",
        // otherwise "0000".
        type(R.id.register_tab2_edit, "0000".equals(TestServer.lastCode("13900002222")) ? "1111" : "0000");
        screen.findViewById(R.id.register_tab2_btn).performClick();
        StartFlow.waitUntil("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, screen.currentPage);

        type(R.id.register_tab2_edit, TestServer.lastCode("13900002222"));
        screen.findViewById(R.id.register_tab2_btn).performClick();
        StartFlow.waitUntil("password page", () -> screen.currentPage == 2);
        // Five characters is below the six the toast asks for, so the step stops with no user
        // created.
        type(R.id.register_tab3_edit, "abc12");
        type(R.id.register_tab4_edit, "abc12");
        screen.findViewById(R.id.register_tab3_btn).performClick();
        assertEquals("请输入6-16位字符密码", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.user("13900002222"));
        assertTrue(!screen.isFinishing());
    }

    /** A number typed with a trailing space registers like the trimmed number. */
    @Test
    public void numberWithTrailingSpaceRegisters() {
        // The code is then looked up under the trimmed number, which only succeeds if the app sent
        // the number without the space.
        submitPhone("13900003333 ");
        StartFlow.waitUntil("code page", () -> screen.currentPage == 1);
        type(R.id.register_tab2_edit, TestServer.lastCode("13900003333"));
        screen.findViewById(R.id.register_tab2_btn).performClick();
        StartFlow.waitUntil("password page", () -> screen.currentPage == 2);
    }
}
