/*
 * Covers the order list tabs, an order's detail page and a shipment's track. setUp gives the
 * logged-in user two orders. The first, for G5004-WH-39, keeps the status it was created with. The
 * second, for G5005-GY-42, is kept in paid and set to status 2. openTab builds the list for an
 * order_type extra and waits for its adapter. Tests then lay out the list, or bind rows by hand,
 * and follow the activities that taps start.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.59, P1.61 and P1.62: the buyer's orders by tab, an order's detail, its shipment's track. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    private Shop.Order paid;

    @Before
    public void setUp() {
        Shop shop = TestServer.reset();
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", 1, null);
        shop.createOrder(user, null, null);
        shop.addToCart(user.cart, "G5005", "G5005-GY-42", 1, null);
        paid = shop.createOrder(user, null, null);
        // Status 2, together with a carry entry, is what the receipt tests treat as an order on
        // its way.
        paid.status = 2;
    }

    private OrderListActivity openTab(int type) {
        Intent intent = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", type);
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.order_goods_list);
        // The adapter is set only once the orders arrive, so it is null until then.
        waitUntil("orders shown", () -> list.getAdapter() != null);
        return page;
    }

    /** The seconds the first row shows as left to pay, one tick of the countdown later. */
    private static long secondsLeftAfterATick(RecyclerView list) {
        // Running the main looper for one second lets one tick of the countdown pass before the
        // row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Laying the list out after the tick creates the first row, so it can be read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.getChildAt(0);
        // The time is minutes times 60 plus seconds; for example, 14 minutes and 30 seconds give
        // 870.
        return 60 * Long.parseLong(((TextView) row.findViewById(R.id.order_item_pay_timer_minute)).getText().toString())
                + Long.parseLong(((TextView) row.findViewById(R.id.order_item_pay_timer_second)).getText().toString());
    }

    @Test
    public void waitingForPaymentTabShowsOnlyTheUnpaidOrderAndItsTimeToPay() {
        RecyclerView list = (RecyclerView) openTab(2).findViewById(R.id.order_goods_list);
        // one order row and the footer
        assertEquals(2, list.getAdapter().getItemCount());
        // The second reading, one tick later, must be exactly one second lower, so the timer
        // counts down on the main looper.
        long left = secondsLeftAfterATick(list);
        assertTrue("time left " + left, left > 0);
        assertEquals(left - 1, secondsLeftAfterATick(list));
    }

    /** P1.56 from the list: an order of which a part is paid is paid on in parts. */
    @Test
    public void aPartlyPaidOrderIsPaidOnInParts() {
        // orders.get(0) is the unpaid order. 200 paid out of its 599 leaves 399.
        TestServer.user("13800000001").orders.get(0).paidAmount = new BigDecimal("200");
        OrderListActivity tab = openTab(2);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_goods_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).findViewById(R.id.order_item_pay_btn).performClick();
        // Tapping the pay button of a partly paid order starts MultiTimesPayActivity.
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(MultiTimesPayActivity.class.getName(), next.getComponent().getClassName());
        MultiTimesPayActivity page = Robolectric.buildActivity(MultiTimesPayActivity.class, next).setup().get();
        waitUntil("amounts shown", () -> "¥399".equals(text(page, R.id.shopping_order_multipay_topay_amount_tv)));
        // The part already paid is shown as ¥200.
        assertEquals("¥200", text(page, R.id.shopping_order_multipay_payed_amount_tv));
    }

    /** P1.59: of two orders on their way, a tap on the first row's confirm receives that order. */
    @Test
    public void theTappedOrderIsTheOneReceived() {
        Shop.Order other = TestServer.user("13800000001").orders.get(0);
        // Both orders get a carry entry, so both show as on their way.
        for (Shop.Order o : new Shop.Order[]{other, paid}) {
            o.carries.add(new String[]{"2026-12-16 10:00", "上海仓", "已出库"});
        }
        // The same check runs on tabs 3 and 1. Both statuses are set back to 2 on each pass,
        // because the pass before received one of them.
        for (int type : new int[]{3, 1}) {
            other.status = paid.status = 2;
            RecyclerView list = (RecyclerView) openTab(type).findViewById(R.id.order_goods_list);
            // More than two items means both order rows plus the footer.
            waitUntil("orders shown", () -> list.getAdapter().getItemCount() > 2);
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            // The number on the row is read before the tap, so the order that gets received can be
            // matched to the row.
            String tapped = ((TextView) list.getChildAt(0).findViewById(R.id.order_item_number)).getText().toString();
            list.getChildAt(0).findViewById(R.id.order_item_pay_btn).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bnConfirm).performClick();
            // Either order may be the first row; whichever reached status 3 must have the id shown
            // on the tapped row.
            waitUntil("received", () -> other.status == 3 || paid.status == 3);
            assertEquals(tapped, "订单编号:" + (other.status == 3 ? other : paid).id);
        }
    }

    /** On the all-orders tab, a row that showed an order on its way and then the unpaid one offers to pay it. */
    @Test
    public void aReusedRowOfTheUnpaidOrderOffersToPay() {
        paid.carries.add(new String[]{"2026-12-16 10:00", "上海仓", "已出库"});
        RecyclerView list = (RecyclerView) openTab(1).findViewById(R.id.order_goods_list);
        waitUntil("orders shown", () -> list.getAdapter().getItemCount() > 2);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A row holder made by hand and bound twice acts like a RecyclerView reusing a row.
        // Binding position 1 must show the confirm-receipt label, and rebinding to 0 must switch
        // it to the pay label.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        TextView pay = (TextView) row.itemView.findViewById(R.id.order_item_pay_btn);
        adapter.bindViewHolder(row, 1);
        assertEquals("确认收货", pay.getText().toString());
        adapter.bindViewHolder(row, 0);
        assertEquals("去支付", pay.getText().toString());
    }

    @Test
    public void anOrdersDetailOpensFromTheList() {
        // Tab 5 lists the paid order, and tapping its row opens that order's detail.
        OrderListActivity tab = openTab(5);
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.order_goods_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitUntil("detail shown", () -> text(page, R.id.order_detail_order_no_tv).contains(paid.id));
    }

    /** P1.61: a goods row of two pieces shows the price of both as its subtotal. */
    @Test
    public void aGoodsRowsSubtotalIsItsPriceTimesItsQuantity() {
        // Two pieces at ¥799 give a subtotal of ¥1598.
        paid.items.get(0).quantity = 2;
        OrderInfo order = new OrderInfo();
        order.setOrderId(paid.id);
        // The OrderInfo carries only the order id, so the detail page has to load the rest from
        // the shop.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), OrderDetailActivity.class.getName())
                .putExtra("order_info", order);
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ListView goods = (ListView) page.findViewById(R.id.order_detail_goods_list);
        waitUntil("goods shown", () -> goods.getAdapter() != null);
        // getView builds the row straight from the adapter, so no layout pass is needed.
        View row = goods.getAdapter().getView(0, null, goods);
        assertEquals("¥1598", ((TextView) row.findViewById(R.id.order_detail_subtotal_txt)).getText().toString());
    }

    @Test
    public void theShipmentsTrackIsShown() {
        paid.carries.add(new String[]{"2026-12-16 10:00", "上海仓", "已出库"});
        paid.carries.add(new String[]{"2026-12-17 09:00", "北京", "派送中"});
        // The track page is told which order and which sku code to show.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), GoodsCarryActivity.class.getName())
                .putExtra("orderId", paid.id).putExtra("goodsSkuCode", "G5005-GY-42");
        GoodsCarryActivity page = Robolectric.buildActivity(GoodsCarryActivity.class, intent).setup().get();
        ListView track = (ListView) page.findViewById(R.id.order_goods_carry_listview);
        waitUntil("track shown", () -> track.getAdapter() != null);
        // Two carry entries give two track rows.
        assertEquals(2, track.getAdapter().getCount());
    }

    /** P1.62: a step that ends in its tracking number shows, and a long press copies the number. */
    @Test
    public void aTrackingNumberAtTheEndOfAStepIsCopied() {
        // The step's text ends with a tracking number after a colon. A long press must copy only
        // SF1234567, not the whole step.
        paid.carries.add(new String[]{"2026-12-16 10:00", "上海仓", "已发货，快递单号：SF1234567"});
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), GoodsCarryActivity.class.getName())
                .putExtra("orderId", paid.id).putExtra("goodsSkuCode", "G5005-GY-42");
        GoodsCarryActivity page = Robolectric.buildActivity(GoodsCarryActivity.class, intent).setup().get();
        ListView track = (ListView) page.findViewById(R.id.order_goods_carry_listview);
        waitUntil("track shown", () -> track.getAdapter() != null);
        track.getAdapter().getView(0, null, track).findViewById(R.id.order_detail_area).performLongClick();
        // The copied text is read back from the clipboard's primary clip.
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
