/*
 * Checks the "mine" module handed out by the module registry. openSelectAddress starts the address
 * list for a result and marks the intent with a from_flag. saveBrowseHistory sends the browsed
 * goods to the shop while logged in, but stores them in the device database when logged out. Both
 * tests share one logged-in user from setUp, and the second flips the login flag itself.
 */
package com.valvovan.app.modulemine.plugin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.modulemine.impl.address.activity.AddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.util.DBHelper;

import java.util.Map;

import framework.loader.ModuleOperator;
import shopserver.MineApi;
import shopserver.Shop;
import testsupport.TestServer;
import unnamed.MineModule;

import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.107: the registry hands out the "mine" module; it opens the address picker and keeps browse history. */
@RunWith(RobolectricTestRunner.class)
public class MineModuleTest {
    private Shop.User user;
    private MineModule module;

    @Before
    public void setUp() {
        TestServer.reset();
        user = logIn("13800000061");
        // The module is looked up by name and class and cast. The assertNotNull makes every test
        // fail in setUp if the registry returns nothing.
        module = (MineModule) ModuleOperator.getModuleManager().getModule("mine", MineModule.class);
        assertNotNull(module);
    }

    @Test
    public void opensTheAddressPickerAndKeepsBrowsedGoods() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The call passes a null second argument and request code 7. The test checks only which
        // activity is started and that its from_flag extra is 10.
        module.openSelectAddress(host, null, 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(10, started.getIntExtra("from_flag", 0));

        GoodsInfo goods = new GoodsInfo();
        goods.setGoodsSn("G5001");
        module.saveBrowseHistory(host, goods);
        // Saving is asynchronous, so the lambda scans the shop's browse list on each poll and
        // returns true once an entry's goodsSn matches.
        waitUntil("browse kept", () -> {
            for (Map<String, String> b : MineApi.mine(TestServer.shop()).browsed) {
                if ("G5001".equals(b.get("goodsSn"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void keepsBrowsedGoodsOnTheDeviceWhenLoggedOut() {
        // The login flag is cleared after logIn, which makes saveBrowseHistory take the on-device
        // path.
        UserSharepreference.getInstance().setLogin(RuntimeEnvironment.getApplication(), false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsInfo goods = new GoodsInfo();
        goods.setGoodsSn("G5001");
        goods.setGoodsName("风衣");
        module.saveBrowseHistory(host, goods);
        waitUntil("kept on the device", () -> {
            // A fresh helper and cursor are opened and closed on every poll, so no handle stays
            // open between attempts. The wait ends only when exactly one stored row exists.
            DBHelper db = new DBHelper(host);
            Cursor c = db.queryBrowseGoods();
            boolean kept = c.getCount() == 1;
            c.close();
            db.close();
            return kept;
        });
        // An empty shop list shows that the logged-out save sent nothing.
        assertTrue(MineApi.mine(TestServer.shop()).browsed.isEmpty());
    }
}
