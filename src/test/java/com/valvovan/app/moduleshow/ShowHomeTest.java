package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valvovan.app.moduleshow.newShow.ui.ShowFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.MainActivity;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static com.valvovan.app.moduleshow.ShowScreens.showsText;
import static com.valvovan.app.moduleshow.ShowScreens.waitUntil;
import static org.junit.Assert.assertTrue;

/** P1.78: the show tab of the main screen lists the community's shows (recommended feed). */
@RunWith(RobolectricTestRunner.class)
public class ShowHomeTest {
    private Shop.User author;

    @Before
    public void setUp() {
        TestServer.reset();
        author = TestServer.addUser("13800000001", "secret1");
    }

    @Test
    public void showTabListsPublishedShows() {
        postBy(author, "第一条秀");
        postBy(author, "最新的秀");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        main.switchTab(MainActivity.TAB_SHOW);
        waitUntil("show tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW);
        assertTrue(tab instanceof ShowFragment);
        // The newest show heads the women's (first) tab.
        waitUntil("feed shown", () -> showsText(tab.getView(), "最新的秀"));
    }
}
