/*
 * Seeds orders on the reset shop, logs the sharer in, and then drives the rebate screens through
 * Robolectric, running the main looper until each list fills. The first test goes from the share
 * page to the rebate page, the unsettled tab and an order's detail. Each screen is built from the
 * intent taken off the application's started-activity queue. The second test checks that a row
 * past the orders starts nothing. Both tests expect the rebate list to hold one row per shared
 * order plus a footer row.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.modulemine.impl.cps.view.CpsShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.info.RebateGoodsListInfo;
import org.valvovan.info.RebateInfo;
import org.valvovan.util.CookieUtil;

import java.math.BigDecimal;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.73: the share page's cashback button opens the rebate page, which sums what the orders bought through the user's shared links earn,
 * lists them by settlement and shows an order's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class RebateTest {

    /**
     * Adds a one-item order to buyer, credited to sharer through cpsFromId, where null means no
     * sharer. The item's price equals the order total, so the detail page's one goods row is
     * expected to carry the same rebate as its order.
     */
    private static void order(Shop shop, Shop.User buyer, String sharer, int status, String amount) {
        Shop.Order o = new Shop.Order();
        o.id = shop.newId();
        o.userId = buyer.id;
        o.createTime = "2026-03-01 10:00:00";
        o.status = status;
        o.totalAmount = new BigDecimal(amount);
        o.cpsFromId = sharer;
        Shop.OrderItem item = new Shop.OrderItem();
        item.goodsId = "5001";
        item.sku = "G5001-BK";
        item.name = "极光 小牛皮手提包";
        item.price = amount;
        item.quantity = 1;
        o.items.add(item);
        buyer.orders.add(o);
    }

    @Test
    public void sumsListsAndDetailsSharedOrders() {
        Shop shop = TestServer.reset();
        CookieUtil.getInstance().clearCookies();
        Shop.User sharer = TestServer.addUser("13900009999", "secret99");
        Shop.User buyer = TestServer.addUser("13900001111", "secret11");
        // Two orders are shared and one is not. The expected figures are five percent of each
        // shared total: 1000.00 (status 3) gives 50.00 settled and 200.00 (status 2) gives 10.00
        // unsettled, for ¥60.00 in all. The 500.00 order adds nothing.
        order(shop, buyer, sharer.id, 3, "1000.00");
        order(shop, buyer, sharer.id, 2, "200.00");
        order(shop, buyer, null, 3, "500.00");
        StartFlow.logIn("13900009999", "secret99");

        CpsShareActivity share = StartFlow.open(CpsShareActivity.class, null);
        share.findViewById(com.valvovan.app.modulemine.R.id.right_button).performClick();
        // getNextStartedActivity takes the intent off the queue, so later reads see only screens
        // started after this click.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RebateActivity.class.getName(), opened.getComponent().getClassName());
        RebateActivity screen = StartFlow.open(RebateActivity.class, opened);
        ListView list = (ListView) screen.findViewById(R.id.rebate_list);
        // Three rows means the two shared orders plus the footer. The visibility check makes the
        // wait also require the list's layout to be shown, not only filled.
        StartFlow.waitUntil("rebates", () -> screen.findViewById(R.id.rebate_list_layout).getVisibility() == View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("¥60.00", ((TextView) screen.findViewById(R.id.rebate_total_txt)).getText().toString());
        assertEquals("¥50.00", ((TextView) screen.findViewById(R.id.rebate_finish_txt)).getText().toString());
        assertEquals("¥10.00", ((TextView) screen.findViewById(R.id.rebate_unfinished_txt)).getText().toString());

        screen.findViewById(R.id.rebate_tab_un_btn).performClick();
        // One unsettled order plus the footer gives two rows, and the first row is the 200.00
        // order's 10.00 rebate.
        StartFlow.waitUntil("unsettled", () -> list.getAdapter().getCount() == 2);
        assertEquals("10.00", ((RebateInfo) list.getAdapter().getItem(0)).getRebateMoney());

        // Opens the detail for that status-2 order, which is expected to read "已付款".
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RebateDetailActivity page = StartFlow.open(RebateDetailActivity.class, detail);
        ListView goods = (ListView) page.findViewById(R.id.rebate_goods_list);
        StartFlow.waitUntil("goods", () -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
        assertEquals("已付款", ((TextView) page.findViewById(R.id.rebate_detail_order_status)).getText().toString());
        assertEquals("10.00", ((RebateGoodsListInfo.RebateGoodsInfo) goods.getAdapter().getItem(0)).getRebateAmount());
    }

    /** A tap on the footer row below the orders opens nothing and keeps the page. */
    @Test
    public void footerTapOpensNothing() {
        Shop shop = TestServer.reset();
        CookieUtil.getInstance().clearCookies();
        Shop.User sharer = TestServer.addUser("13900009999", "secret99");
        order(shop, TestServer.addUser("13900001111", "secret11"), sharer.id, 3, "1000.00");
        StartFlow.logIn("13900009999", "secret99");
        RebateActivity screen = StartFlow.open(RebateActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.rebate_list);
        // A single shared order gives two rows, so position 1 is the footer.
        StartFlow.waitUntil("rebates", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.performItemClick(null, 1, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
