/*
 * Opens the main screen, switches to the "me" tab, and checks what that tab shows for a signed-in
 * and a signed-out user. It also checks how the tab's entry grid handles a recycled cell. Each
 * test starts from a reset server. The shared Shop handle lets a test give the user a coupon
 * before the tab is opened, since the tab reads the server while it loads.
 */
package com.valvovan.app.modulemine.me;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.MainActivity;

import java.math.BigDecimal;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.shown;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.21: the "me" tab of the main screen shows the user and the user's assets. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    private MainActivity openMeTab() {
        // The intent carries the main screen's action string but also names the class, so
        // MainActivity is started directly.
        Intent intent = new Intent("com.valvovan.app.mainactivity").setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.switchTab(MainActivity.TAB_ME);
        // The login button's view exists only once the me tab's layout is inflated, so its
        // presence marks the tab as ready.
        waitUntil("me tab", () -> main.findViewById(R.id.my_xiu_login_btn) != null);
        return main;
    }

    @Test
    public void showsTheSignedInUsersAssets() {
        // The user's nickname, balance and coupon are changed on the server after sign-in but
        // before the tab opens, so the first load sees them.
        Shop.User user = logIn("13800000041");
        user.nickName = "Alice";
        user.balance = new BigDecimal("12.50");
        shop.giveCoupon(user, "C2");
        MainActivity main = openMeTab();
        // One coupon shows as "1张", and the balance is shown with two decimals followed by the
        // yuan unit.
        waitUntil("assets", () -> "1张".equals(text(main, R.id.my_xiu_coupons)) && "12.50元".equals(text(main, R.id.my_xiu_balances)));
        assertTrue(shown(main, R.id.my_xiu_yes_login_layout));
    }

    @Test
    public void aCellBlankedForAPaddingSlotShowsItsEntryAgain() {
        MainActivity main = openMeTab();
        GridView grid = main.findViewById(R.id.my_xiu_item_gv);
        // Waits until entries 0 and 1 exist.
        waitUntil("grid entries", () -> grid.getAdapter() != null && grid.getAdapter().getItem(1) != null);
        Adapter adapter = grid.getAdapter();
        int padding = 0;
        // Finds the first slot whose item is null, a padding cell in the grid; with entries at 0
        // and 1 it is at least 2.
        while (adapter.getItem(padding) != null) {
            padding++;
        }
        View cell = adapter.getView(0, null, grid);
        String name = ((TextView) cell.findViewById(R.id.myxiu_shopping_cart_item_tv)).getText().toString();
        // The same cell view is reused for the padding slot and then for entry 0 again, as the
        // grid would recycle it. Entry 0 must get back its label and an enabled layout.
        adapter.getView(padding, cell, grid);
        adapter.getView(0, cell, grid);
        assertEquals("我的收藏", name);
        assertEquals(name, ((TextView) cell.findViewById(R.id.myxiu_shopping_cart_item_tv)).getText().toString());
        assertTrue(cell.findViewById(R.id.myxiu_item_layout).isEnabled());
    }

    @Test
    public void signedOutShowsLoginAndSettingsOpenByAction() {
        MainActivity main = openMeTab();
        assertTrue(shown(main, R.id.my_xiu_login_btn));
        // Signed out, the coupon count still shows zero as "0张".
        assertEquals("0张", text(main, R.id.my_xiu_coupons));
        main.findViewById(R.id.right_button).performClick();
        // The settings button starts its page by action string, which is compared here.
        assertEquals("moduleothers.other.setting.XiuSettingActivity", nextStarted().getAction());
    }
}
