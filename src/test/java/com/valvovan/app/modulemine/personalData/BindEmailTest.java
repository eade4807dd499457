/*
 * Checks binding an e-mail on the personal-data page for a freshly signed-in user. A valid address
 * makes the server send a code, which reveals the code input. The code the server sent, read back
 * through TestServer.lastCode, then binds the address, and the page closes with result code 3. A
 * malformed address is refused before any code is sent, and a wrong code leaves the user's e-mail
 * unset.
 */
package com.valvovan.app.modulemine.personalData;

import android.content.Intent;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.view.ValidateEmailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.shown;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** P1.25: bind an e-mail address with the code the shop sends to it. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {
    /**
     * The signed-in user, whose email field is the server's record of the binding.
     */
    private Shop.User user;

    @Before
    public void setUp() {
        TestServer.reset();
        user = logIn("13800000021");
    }

    private ValidateEmailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateEmailActivity.class);
        return Robolectric.buildActivity(ValidateEmailActivity.class, intent).setup().get();
    }

    @Test
    public void bindsEmailWithTheSentCode() {
        ValidateEmailActivity page = open();
        // The address is typed into the view with id personal_password_et, which is this page's
        // address field.
        type(page, R.id.personal_password_et, "alice@mail.cn");
        click(page, R.id.personal_password_btn);
        waitUntil("code input shown", () -> shown(page, R.id.personal_email_bind_layout));

        // The code is the one the server recorded for this address, so the bind must succeed.
        type(page, R.id.personal_email_validate_code, TestServer.lastCode("alice@mail.cn"));
        click(page, R.id.personal_email_bind_btn);
        waitUntil("page closed", page::isFinishing);
        // The page ends with result code 3, and the server stores the address on the user.
        assertEquals(3, shadowOf(page).getResultCode());
        assertEquals("alice@mail.cn", user.email);
    }

    @Test
    public void refusesBadAddressAndWrongCode() {
        ValidateEmailActivity page = open();
        type(page, R.id.personal_password_et, "not-an-address");
        click(page, R.id.personal_password_btn);
        assertEquals("邮箱格式不正确，请修改后再提交！", ShadowToast.getTextOfLatestToast());
        // The format check runs before any request, so no code is recorded for the bad address.
        assertNull(TestServer.lastCode("not-an-address"));

        type(page, R.id.personal_password_et, "alice@mail.cn");
        click(page, R.id.personal_password_btn);
        waitUntil("code input shown", () -> shown(page, R.id.personal_email_bind_layout));
        // Picks a code that cannot match: "111111" if the server sent "000000", otherwise
        // "000000".
        type(page, R.id.personal_email_validate_code, "000000".equals(TestServer.lastCode("alice@mail.cn")) ? "111111" : "000000");
        click(page, R.id.personal_email_bind_btn);
        waitUntil("error shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code shows the error toast and leaves the user's e-mail null.
        assertNull(user.email);
    }
}
