package com.valvovan.clickstream.sdk;

import android.app.Activity;

import com.valvovan.clickstream.sdk.utils.SidManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * P1.110: page views and clicks reach the click-stream server with the install's track id, the
 * sid path and the page view a click belongs to.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickStreamTest {

    @Test
    public void pageViewAndClickAreSentWithTrackIdSidAndPage() throws Exception {
        Shop shop = TestServer.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> pageSids = SidManager.getInstance().getSidList();
        SidManager.getInstance().restoreSidList(pageSids, "首页:banner1");

        XiuTrackerAPI.pvTrack(activity, "BrandProductListPage", "android_brandid=12");
        XiuTrackerAPI.clickTrack(activity, "dtype=product|action=collect|value=G1", "android_click");
        List<Map<String, String>> clicks = waitForClicks(shop, 2);

        Map<String, String> pv = clicks.get(0);
        Map<String, String> click = clicks.get(1);
        assertEquals("pv", pv.get("kind"));
        assertEquals("BrandProductListPage", pv.get("page"));
        assertEquals("android_brandid=12", pv.get("extra"));
        assertEquals("clk", click.get("kind"));
        assertEquals("dtype=product|action=collect|value=G1", click.get("data"));
        assertEquals("the click belongs to the page view", pv.get("pageid"), click.get("pageid"));
        assertFalse(pv.get("trackid").isEmpty());
        assertEquals("one install, one track id", pv.get("trackid"), click.get("trackid"));
        assertTrue(click.get("sid").endsWith("首页:banner1"));

        // Back on the page, its own path comes back.
        SidManager.getInstance().restoreSidList(pageSids, null);
        assertEquals(pageSids, SidManager.getInstance().getSidList());
    }

    private static List<Map<String, String>> waitForClicks(Shop shop, int count) throws InterruptedException {
        for (int i = 0; i < 100 && shop.clicks.size() < count; i++) {
            Thread.sleep(50);
        }
        synchronized (shop) {
            assertEquals(count, shop.clicks.size());
            return new ArrayList<>(shop.clicks);
        }
    }
}
