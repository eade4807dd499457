/*
 * Follows a link to a page for signed-in users through the whole login. The router starts the
 * login page, which is built from that recorded intent, switched to password entry and filled with
 * the credentials of a user added to the test server. After the login click, the test takes the
 * orders page that is started next and waits for the server to record that user's first login.
 * Last, it calls the receiver directly with another forward tag. Each step waits for the screen or
 * state the step before it produces.
 */
package org.valvovan.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;
import com.valvovan.app.modulemine.impl.personalData.view.PersonalDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.StartFlow;
import org.valvovan.module.schemeJump.JumpAction;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.20: a link to a page for signed-in users sends a visitor to the login page; once logged in,
 * the login broadcast's follow-up reports the login and opens the page the link named.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccReceiverTest {

    @Test
    public void loginGoesOnToTheLinkedPage() {
        // The returned shop holds the firstLogins set that is polled at the end.
        Shop shop = StartFlow.prepare();
        // This phone number and password must match the texts typed into the fields below, or the
        // login fails.
        Shop.User user = TestServer.addUser("13800000021", "secret21");
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With no one logged in, the router starts the login page instead of the orders page, and
        // that start is taken next.
        new JumpAction(from).dispatchUrl("xiuApp://xiu.app.myorders/openwith");

        // Building the page from the recorded intent keeps the extras the router put on it, such
        // as the forward tag.
        LoginHomeActivity login = StartFlow.open(LoginHomeActivity.class, shadowOf(app).getNextStartedActivity());
        // The view is checked for null first because it may not exist until the page has laid
        // itself out.
        StartFlow.waitUntil("login page", () -> login.findViewById(R.id.login_by_psw_txt) != null
                && login.findViewById(R.id.login_by_psw_txt).isShown());
        // Switches the page to password login, which shows the login button waited for next.
        login.findViewById(R.id.login_by_psw_txt).performClick();
        StartFlow.waitUntil("password page", () -> login.findViewById(R.id.login_btn).isShown());
        ((TextView) login.findViewById(R.id.user_name)).setText("13800000021");
        ((TextView) login.findViewById(R.id.pwd)).setText("secret21");
        login.findViewById(R.id.login_btn).performClick();

        // The follow-up after login runs later, so the test peeks without taking anything until a
        // start is recorded.
        StartFlow.waitUntil("orders page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals("moduleshopping.impl.order.orderList.view.OrderListActivity", orders.getAction());
        assertEquals(1, orders.getIntExtra("order_type", 0));
        // The server records the reward after the login reply, so it is polled rather than
        // asserted at once.
        StartFlow.waitUntil("first-login reward", () -> shop.firstLogins.contains(user.id));

        // Called directly, with no broadcast. The tag "personal_data" must lead to
        // PersonalDataActivity, which resolveActivity shows from the started intent.
        new LoginSuccReceiver().onReceive(app, new Intent().putExtra("forward_tag", "personal_data"));
        assertEquals(PersonalDataActivity.class.getName(), app.getPackageManager()
                .resolveActivity(shadowOf(app).getNextStartedActivity(), 0).activityInfo.name);
    }
}
