/*
 * Drives the order search end to end. It seeds a fresh test server with two orders for one
 * logged-in buyer, opens the order list and reaches the search screen through its title button,
 * then searches twice. The first word must match exactly one order and show that order's number
 * and goods name. The second word must match nothing and show the empty view. A newly opened
 * search screen must then list both words as history, with the latest first, and its delete button
 * must clear them. The steps must run in this order, because the history checked at the end is
 * what the two searches stored.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view.SearchOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.StartFlow;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * P1.60: from the order list's search, the buyer finds an order by a goods name; the word is kept
 * as the order-search history and offered again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOrderTest {

    @Test
    public void findsOrderByGoodsNameAndKeepsHistory() {
        // reset returns the new shop instance, so no orders, carts or history from another test
        // remain, and everything below is created on this one.
        Shop shop = TestServer.reset();
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        // Each createOrder directly follows its own addToCart, so each order holds a single goods
        // line; only the second order is kept, as the one the search must find.
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", 1, null);
        shop.createOrder(user, null, null);
        shop.addToCart(user.cart, "G5005", "G5005-GY-42", 1, null);
        Shop.Order shoes = shop.createOrder(user, null, null);

        // setup drives the list through create, start and resume, so its title views exist before
        // the click on the next line.
        Intent tab = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", 1);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, tab).setup().get();
        orders.findViewById(com.valvovan.app.moduleshopping.R.id.page_title_share).performClick();
        // The title click only records a started intent; nextScreen takes that intent so the
        // search screen is built exactly as the list asked for it.
        SearchOrderActivity search = StartFlow.open(SearchOrderActivity.class, StartFlow.nextScreen("order search"));

        ((EditText) search.findViewById(R.id.search_edittext)).setText("跑鞋");
        search.findViewById(R.id.search_btn).performClick();
        RecyclerView found = (RecyclerView) search.findViewById(R.id.search_order_recyclerview);
        // Results arrive asynchronously, so the count is polled first; the exact 1 then shows that
        // only one of the two orders matched the word.
        StartFlow.waitUntil("orders found", () -> found.getAdapter().getItemCount() > 0);
        assertEquals(1, found.getAdapter().getItemCount());
        View root = search.getWindow().getDecorView();
        // The order row is identified by the label text followed by the id the server gave the
        // second order.
        StartFlow.waitUntil("row shown", () -> StartFlow.visibleTexts(root).contains("订单号：" + shoes.id));
        assertTrue(StartFlow.visibleTexts(root).contains("卷云 缓震跑鞋"));

        ((EditText) search.findViewById(R.id.search_edittext)).setText("手提包");
        search.findViewById(R.id.search_btn).performClick();
        // With no match, the not-data view turning visible is the only signal awaited.
        StartFlow.waitUntil("nothing found", () -> search.findViewById(R.id.base_goodslist_not_data).getVisibility() == View.VISIBLE);

        // This second screen is opened by its action, not by a click, and reads the history the
        // two searches stored.
        SearchOrderActivity again = StartFlow.open(SearchOrderActivity.class, new Intent("com.valvovan.app.searchorderactivity"));
        LinearLayout history = (LinearLayout) again.findViewById(R.id.search_order_history_item_layout);
        assertEquals(2, history.getChildCount());
        assertEquals("手提包", StartFlow.visibleTexts(history).get(0));
        // Clearing acts on the same layout instance held above, so its child count drops to zero
        // without reopening the screen.
        again.findViewById(R.id.delete_btn).performClick();
        assertEquals(0, history.getChildCount());
    }
}
