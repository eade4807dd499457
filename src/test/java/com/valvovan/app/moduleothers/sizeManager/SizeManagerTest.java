/*
 * A single Robolectric test that walks the size manager end to end. It logs in, keeps the server's
 * list of the user's sizes and waits for the list screen's empty message. A save with only a
 * height must be refused with a name-required toast. After a name is added the save must finish
 * the page and reach the server. Pausing and resuming the list reloads it. Opening the row must
 * show the stored height, and adding a weight must update the server and the row summary. Deleting
 * from the row must empty both the server and the list, and bring the empty message back.
 */
package com.valvovan.app.moduleothers.sizeManager;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.sizeManager.view.SizeListActivity;
import com.valvovan.app.moduleothers.other.sizeManager.view.SizeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopserver.MineMoreApi;
import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.101: the size manager — add a size (name and height required), edit it, delete it from the list. */
@RunWith(RobolectricTestRunner.class)
public class SizeManagerTest {

    @Test
    public void addsEditsAndDeletesASize() {
        Shop shop = TestServer.reset();
        Shop.User user = logIn("13800000101");
        // The test reads this list after each step and expects it to reflect the saves and the
        // delete.
        List<Map<String, Object>> saved = MineMoreApi.sizes(shop, user);
        Intent open = new Intent("moduleothers.other.sizeManager.view.SizeListActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The controller is kept, not just the activity, so the list can later be paused and
        // resumed to reload.
        ActivityController<SizeListActivity> list = Robolectric.buildActivity(SizeListActivity.class, open).setup();
        waitUntil("empty list shown", () -> list.get().findViewById(R.id.size_list_empty_tv).isShown());

        click(list.get(), R.id.size_list_add_btn);
        // The add button starts the settings screen; its intent is built into the add page.
        SizeSettingActivity add = Robolectric.buildActivity(SizeSettingActivity.class, nextStarted()).setup().get();
        type(add, R.id.et_size_height, "165");
        click(add, R.id.btn_size_save);
        // Height alone is not enough; the name is checked and the save is refused with this toast.
        assertEquals("请填写称呼", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_size_name, "妈妈");
        click(add, R.id.btn_size_save);
        waitUntil("size saved", () -> add.isFinishing());
        // The saved name is checked on the server's copy, not in the app.
        assertEquals("妈妈", saved.get(0).get("name"));

        // Pausing and resuming makes the list fetch the sizes again, so the new entry appears.
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.size_list_lv);
        waitUntil("size listed", () -> rows.getAdapter().getCount() == 1);
        // Clicking the row with a fresh row view opens the same settings screen, this time for
        // editing.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        SizeSettingActivity edit = Robolectric.buildActivity(SizeSettingActivity.class, nextStarted()).setup().get();
        waitUntil("size loaded", () -> "165".equals(((TextView) edit.findViewById(R.id.et_size_height)).getText().toString()));
        type(edit, R.id.et_size_weight, "52");
        click(edit, R.id.btn_size_save);
        // The server stores the weight as the string "52".
        waitUntil("size updated", () -> "52".equals(saved.get(0).get("weight")));

        list.pause().resume();
        // The row summary shows the weight with a "kg" suffix, e.g. "52kg".
        waitUntil("edit listed", () -> ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.size_item_summary)).getText().toString().contains("52kg"));
        // The delete button is clicked on a freshly built row view; its click handler is set by
        // the adapter.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.size_item_delete_btn).performClick();
        waitUntil("size deleted", () -> saved.isEmpty() && rows.getAdapter().getCount() == 0);
        assertTrue(list.get().findViewById(R.id.size_list_empty_tv).isShown());
    }
}
