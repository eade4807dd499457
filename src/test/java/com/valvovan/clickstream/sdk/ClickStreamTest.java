/*
 * Checks that the goods detail page reports to the click-stream collector. The collector is the
 * test server's list of received events, each held as a map of strings. The test sets a sid path,
 * opens the page for goods 5004, taps the comment button and then the title menu button. It finds
 * each event by polling the server with waitForEvent. It then matches the page view and the tap on
 * page id and track id, and checks that the menu event carries the feedback type and the goods.
 */
package com.valvovan.clickstream.sdk;

import android.content.Intent;
import android.os.Looper;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.clickstream.sdk.utils.SidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.110: a tap on a goods page reaches the click-stream server with the install's track id and
 * the sid path the page was opened through, and the id of the page view the page sent; the page's
 * menu sends its feedback on the goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickStreamTest {

    @Test
    public void goodsPageTapIsSentWithTrackIdAndSidPath() throws Exception {
        Shop shop = TestServer.reset();
        // The sid list starts empty with "首页:banner1" as the current entry. The tap's sid is
        // expected to end with it.
        SidManager.getInstance().restoreSidList(new ArrayList<String>(), "首页:banner1");
        SimpleGoodsVO goods = new SimpleGoodsVO();
        goods.setGoodsId("5004");
        Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", goods);
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Running the main looper's queue lets the page finish starting and send its page view
        // before the tap.
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.goods_detail_comment).performClick();
        Map<String, String> pv = waitForEvent(shop, "page", "GoodsDetailPage");
        Map<String, String> click = waitForEvent(shop, "data", "dtype=product|action=remark|value=5004");
        assertEquals("pv", pv.get("kind"));
        assertEquals("clk", click.get("kind"));
        assertEquals("android_click", click.get("type"));
        // The page id of the tap must equal that of the page view, which ties the click to the
        // view it happened on.
        assertEquals("the tap belongs to the page view", pv.get("pageid"), click.get("pageid"));
        assertFalse(click.get("trackid").isEmpty());
        assertEquals("one install, one track id", pv.get("trackid"), click.get("trackid"));
        assertTrue(click.get("sid"), click.get("sid").endsWith("首页:banner1"));

        page.findViewById(R.id.detail_title_bt1).performClick();
        Map<String, String> menu = waitForEvent(shop, "kind", "fb");
        // The feedback payload is a JSON string inside the event map. It is checked by substring
        // for fb_type 3 and for the goods id with a G prefix.
        assertTrue(menu.get("data"), menu.get("data").contains("\"fb_type\":\"3\"") && menu.get("data").contains("G5004"));
    }

    /** The first event the server got whose key has this value. */
    private static Map<String, String> waitForEvent(Shop shop, String key, String value) throws InterruptedException {
        // Up to 100 rounds with a 50 ms sleep each, so the wait is about five seconds, plus the
        // time spent running the looper, before it gives up.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The events list is read while holding the shop's monitor, the same lock postBy takes
            // when it changes the shop.
            synchronized (shop) {
                for (Map<String, String> event : shop.clicks) {
                    if (value.equals(event.get(key))) {
                        return event;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no event with " + key + "=" + value);
    }
}
