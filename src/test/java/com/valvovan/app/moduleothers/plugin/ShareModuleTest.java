/*
 * Robolectric tests of the share module, fetched from the module registry under group "other". The
 * first test checks that sharing with no ShareInfo opens no popup, while sharing a filled
 * ShareInfo opens the share panel. The second test adds goods A, B and then A again to the scan
 * history and reads the stored list straight from the DAO.
 */
package com.valvovan.app.moduleothers.plugin;

import android.app.Activity;
import android.widget.PopupWindow;

import com.valvovan.app.basexiu.bean.GoodsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import framework.loader.ModuleOperator;
import modules.others.bean.ShareInfo;
import unnamed.ShareModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** P1.105: the registry hands out the share module; it shows the share panel and keeps the scan history. */
@RunWith(RobolectricTestRunner.class)
public class ShareModuleTest {

    private ShareModule module() {
        // Fetches the module anew on each call; assertNotNull fails the test if the registry has
        // none.
        ShareModule module = (ShareModule) ModuleOperator.getModuleManager().getModule("other", ShareModule.class);
        assertNotNull(module);
        return module;
    }

    @Test
    public void showsTheSharePanel() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null ShareInfo no popup may be shown, so the latest popup must still be null.
        module().share(page, null, null, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ShareInfo info = new ShareInfo();
        info.setTitle("好物");
        info.setDescription("看看这个");
        info.setUrl("https://m.shop.example/product/1.html");
        module().share(page, info, null, 1);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(panel);
    }

    @Test
    public void keepsTheScanHistoryNewestFirstWithoutRepeats() {
        GoodsInfo a = new GoodsInfo();
        a.setGoodsSn("A1");
        GoodsInfo b = new GoodsInfo();
        b.setGoodsSn("B2");
        module().addScanHistory(RuntimeEnvironment.getApplication(), a);
        module().addScanHistory(RuntimeEnvironment.getApplication(), b);
        // Re-adding A moves it to the front instead of storing it twice: A, B, A gives [A, B].
        module().addScanHistory(RuntimeEnvironment.getApplication(), a);
        // Reads from the storage DAO directly rather than through the module, to check what was
        // stored.
        java.util.List<GoodsInfo> history = new com.valvovan.app.moduleothers.other.db.dao.impl.XiuScanSaveHistoryImpl(RuntimeEnvironment.getApplication()).queryAll().getGoodsList();
        assertEquals(2, history.size());
        assertEquals("A1", history.get(0).getGoodsSn());
    }
}
