/*
 * Robolectric tests of the settings screen. open builds it with an action and an explicit class,
 * and waits for the second list's adapter. The logout test logs in and presses quit, then waits
 * for the page to finish. It checks that the app no longer counts as logged in and that no session
 * on the test server still has a user. The other test clicks row 1 of the second list and expects
 * the about screen to start.
 */
package com.valvovan.app.moduleothers.setting;

import android.content.Intent;
import android.widget.ListView;

import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.setting.AttentionXiuActivity;
import com.valvovan.app.moduleothers.other.setting.XiuSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** P1.19, P1.96, P1.97: the settings page opened from "me" logs the user out and opens "about". */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {
    /**
     * Kept from the reset so the logout test can inspect the server's sessions.
     */
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    private XiuSettingActivity open() {
        // The action is kept, but setClass makes the intent explicit.
        Intent intent = new Intent("moduleothers.other.setting.XiuSettingActivity").setClass(RuntimeEnvironment.getApplication(), XiuSettingActivity.class);
        XiuSettingActivity page = Robolectric.buildActivity(XiuSettingActivity.class, intent).setup().get();
        waitUntil("settings shown", () -> ((ListView) page.findViewById(R.id.setting_listview2)).getAdapter() != null);
        return page;
    }

    @Test
    public void logsOutOnTheServerAndInTheApp() {
        logIn("13800000051");
        XiuSettingActivity page = open();
        page.findViewById(R.id.my_xiu_quit_btn).performClick();
        waitUntil("page closed", page::isFinishing);
        assertFalse(UserSharepreference.getInstance().isLogin(RuntimeEnvironment.getApplication()));
        // Each remaining server session must have lost its user; with no sessions at all this loop
        // passes.
        for (Shop.Session s : shop.sessions.values()) {
            assertNull(s.user);
        }
    }

    @Test
    public void aboutRowOpensAboutPage() {
        XiuSettingActivity page = open();
        ListView list = (ListView) page.findViewById(R.id.setting_listview2);
        // Row 1 of the second settings list is the about row; no row view is passed.
        list.performItemClick(null, 1, 1);
        Intent started = nextStarted();
        assertEquals(AttentionXiuActivity.class.getName(), started.getComponent().getClassName());
    }
}
