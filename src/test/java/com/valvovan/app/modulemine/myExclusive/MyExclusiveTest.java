/*
 * Walks the "my exclusive" set-up from the empty feed: the prompt, the settings page with its
 * required size step, and the result returned to the feed, which then lists women's goods. The
 * choreographer is paused because the prompt animates without end. Every wait therefore advances
 * the main looper's clock through frames(), so layout and the queued messages after it can run.
 */
package com.valvovan.app.modulemine.myExclusive;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myExclusive.view.ExclusiveSettingActivity;
import com.valvovan.app.modulemine.impl.myExclusive.view.NewsExclusiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import testsupport.TestServer;

import static testsupport.Screens.click;
import static testsupport.Screens.shown;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.47: "my exclusive" — set up sex, sizes and styles, then the feed lists goods for them. */
@RunWith(RobolectricTestRunner.class)
public class MyExclusiveTest {

    /** Moves the clock a frame on, so the screen is laid out (and the messages after it run). */
    private static boolean frames() {
        // Idles the main looper for 20 ms of its clock, about one frame. Returning true lets it
        // lead an && condition, so each poll advances the clock first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }

    @Test
    public void setUpThenListsGoodsForTheSettings() {
        TestServer.reset();

        // The set-up prompt's stars fade in forever: frames are drawn only as the clock moves
        // (see frames()).
        ShadowChoreographer.setPaused(true);
        Intent open = new Intent("modulemine.impl.myExclusive.view.NewsExclusiveActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        NewsExclusiveActivity page = Robolectric.buildActivity(NewsExclusiveActivity.class, open).setup().get();
        // With no settings yet, the page shows the set-up prompt.
        assertTrue(shown(page, R.id.exlusive_setting));

        click(page, R.id.btn_start_exclusive);
        // The start button launches the settings page for a result; that page is built from the
        // captured intent.
        Intent setupIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        ExclusiveSettingActivity setup = Robolectric.buildActivity(ExclusiveSettingActivity.class, setupIntent).setup().get();
        click(setup, R.id.exclusive_setting_female_btn);
        click(setup, R.id.bt_next);
        // Pressing next without a size is refused with the size prompt toast, and the page stays
        // on the size step.
        assertEquals("请选择尺码", ShadowToast.getTextOfLatestToast());
        GridView up = setup.findViewById(R.id.gv_size_up);
        // The size is chosen through the grid's item click, on the entry at position 1 of the
        // upper-size grid.
        up.performItemClick(up.getAdapter().getView(1, null, up), 1, 1);
        click(setup, R.id.bt_next);
        click(setup, R.id.rl_follow_1);
        click(setup, R.id.bt_next);
        // A sex, a size and one followed style are enough for the last next to finish the page
        // with RESULT_OK.
        assertTrue(setup.isFinishing());
        Intent result = shadowOf(setup).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        // The settings page's result is handed to the feed by hand, as the framework would do on
        // return.
        page.onActivityResult(200, Activity.RESULT_OK, result);
        ListView goods = page.findViewById(R.id.exclusive_goods_gridview);
        // The feed must list four goods for the female setting.
        waitUntil("women's goods listed", () -> frames() && goods.getAdapter() != null && goods.getAdapter().getCount() == 4);
        ListAdapter adapter = goods.getAdapter();
        TextView name = adapter.getView(1, null, goods).findViewById(R.id.exclusive_goods_name);
        assertEquals("极光 小牛皮手提包", name.getText().toString());
        // Once settings exist, the set-up prompt is hidden.
        assertTrue(!shown(page, R.id.exlusive_setting));
    }
}
