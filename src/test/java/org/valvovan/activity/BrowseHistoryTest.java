/*
 * Robolectric tests for the browsing-history screen. History is written and read through
 * HttpRequestClient, under the session StartFlow.logIn leaves in the cookie jar. The first test
 * opens the screen by its action, checks that the list is newest first, and clears it both on
 * screen and on the server. The second test deletes the history on the server, pulls to refresh
 * twice, and checks that an empty reload doesn't stop a later pull from loading. pull fakes the
 * touch gesture.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.valvovan.info.GoodsInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.CookieUtil;

import testsupport.Screens;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P1.77: the browsing history a signed-in user left on the server, opened by the action the
 * program starts it by, and cleared from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {

    @Test
    public void listsServerHistoryNewestFirstAndClearsIt() {
        TestServer.reset();
        CookieUtil.getInstance().clearCookies();
        TestServer.addUser("13900005555", "secret88");
        StartFlow.logIn("13900005555", "secret88");
        // The entries are added in order G5001, then G5003. They are stored for whichever user the
        // cookie session belongs to.
        HttpRequestClient.executeRequest("http://mportal.shop.example/browseGoods/addBrowseGoods.shtml", "goodsSns=G5001", false);
        HttpRequestClient.executeRequest("http://mportal.shop.example/browseGoods/addBrowseGoods.shtml", "goodsSns=G5003", false);
        // Sets the application's login flag as well as the server session.
        com.valvovan.app.XiuApplication.getAppInstance().setIsLogin(true);

        Intent intent = new Intent("modulemine.impl.goodsBroserHistory.BrowseGoodsListActivity");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(BrowseGoodsListActivity.class.getName(), target.activityInfo.name);
        BrowseGoodsListActivity screen = Robolectric.buildActivity(BrowseGoodsListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.browse_goods_listview);
        // The header row and the footer row frame the goods.
        StartFlow.waitUntil("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // G5003 was added last, so it comes first, right after the header.
        assertEquals("G5003", ((GoodsInfo) list.getAdapter().getItem(1)).getGoodsSn());
        assertEquals("G5001", ((GoodsInfo) list.getAdapter().getItem(2)).getGoodsSn());

        screen.findViewById(R.id.page_title_del_button).performClick();
        StartFlow.waitUntil("cleared", () -> "清空完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_void_show_layout).getVisibility());
        // The server is asked again directly. The response is used as the assertion message, so a
        // failure shows what was left.
        String left = HttpRequestClient.executeRequest("http://mportal.shop.example/browseGoods/getBrowseGoodsList.shtml", "pageNo=1", false);
        assertTrue(left, left.contains("\"browseGoodsList\":[]"));
    }

    /**
     * Sends a down event at y 10 and an up event at y 200, with no move events between them. The
     * list is expected to read this 190-pixel drag as a pull down.
     */
    private static void pull(ListView list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
    }

    @Test
    public void refreshAfterEmptyRefreshLoadsAgain() {
        TestServer.reset();
        CookieUtil.getInstance().clearCookies();
        TestServer.addUser("13900006666", "secret88");
        StartFlow.logIn("13900006666", "secret88");
        HttpRequestClient.executeRequest("http://mportal.shop.example/browseGoods/addBrowseGoods.shtml", "goodsSns=G5001", false);
        com.valvovan.app.XiuApplication.getAppInstance().setIsLogin(true);
        BrowseGoodsListActivity screen = Robolectric.buildActivity(BrowseGoodsListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.browse_goods_listview);
        // Three rows: the header, one goods and the footer.
        StartFlow.waitUntil("history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // The history is emptied behind the screen's back, so the next refresh gets an empty list.
        HttpRequestClient.executeRequest("http://mportal.shop.example/browseGoods/deleteAllBrowseGoods.shtml", "", false);
        pull(list);
        // The refreshing text shows right after the pull, before any answer arrives.
        assertTrue(Screens.showsText(list, "正在刷新"));
        // Waiting for the refreshing text to disappear shows the empty answer closed the refresh.
        // The second pull then starts from a finished state.
        StartFlow.waitUntil("empty reload ends", () -> !Screens.showsText(list, "正在刷新"));
        HttpRequestClient.executeRequest("http://mportal.shop.example/browseGoods/addBrowseGoods.shtml", "goodsSns=G5003", false);
        pull(list);
        // Item 1 is the goods after the header. The total count is 3 again once reloaded.
        StartFlow.waitUntil("reloaded", () -> "G5003".equals(((GoodsInfo) list.getAdapter().getItem(1)).getGoodsSn()));
        assertEquals(3, list.getAdapter().getCount());
    }
}
