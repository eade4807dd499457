/*
 * Checks order confirmation: checking out from the cart, or buying now from the goods page,
 * creates an order at the shop's price. buyer logs in a user with a default address and pieces in
 * the cart; MultiTimesPayTest reuses it. checkoutFromCart opens the cart, taps pay, and builds the
 * confirm page from the intent the cart started. It waits until the page shows the expected goods
 * amount. Each test then changes the stock, the addresses or the page's lifetime, and checks the
 * orders, toasts, receivers or loading dialog that follow.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.app.Dialog;
import android.content.Intent;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.view.ShoppingConfirmOrderActivity;
import com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.clickText;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.openGoods;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.53: from the cart, or the goods page's buy-now, to a created order, priced by the shop. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {
    private Shop shop;
    private Shop.User user;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        // Two pieces make the 1198 that checkoutFromCart waits for, 599 for each piece.
        user = buyer(shop, 2);
    }

    /** Logs in a buyer with a default address and quantity pieces of G5004-WH-39 in the cart. */
    static Shop.User buyer(Shop shop, int quantity) {
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", quantity, null);
        Shop.Address address = new Shop.Address();
        address.id = shop.newId();
        address.name = "张三";
        address.mobile = "13800000001";
        address.detail = "长安街1号";
        address.isDefault = true;
        user.addresses.add(address);
        return user;
    }

    public static ShoppingConfirmOrderActivity checkoutFromCart(String goodsAmount) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        // The pay button gets its label with a count only once the cart has loaded, so the test
        // waits for it before tapping.
        waitUntil("cart shown", () -> text(cart, R.id.to_pay_btn).startsWith("去结算("));
        click(cart, R.id.to_pay_btn);
        // Robolectric only records the start, so the confirm page is built from the recorded
        // intent.
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        ShoppingConfirmOrderActivity page = Robolectric.buildActivity(ShoppingConfirmOrderActivity.class, confirm).setup().get();
        // contains is used so that the amount matches however the page formats it around the
        // number.
        waitUntil("amount shown", () -> text(page, R.id.tv_order_goodstotalprice).contains(goodsAmount));
        return page;
    }

    @Test
    public void orderIsCreatedAtTheShopsPrice() {
        ShoppingConfirmOrderActivity page = checkoutFromCart("1198");
        click(page, R.id.btn_confirm_order_commit);
        waitUntil("order created", () -> !user.orders.isEmpty());
        // totalAmount is a BigDecimal. toPlainString gives "1198.00", and dropping ".00" leaves
        // "1198".
        assertEquals("1198", user.orders.get(0).totalAmount.toPlainString().replace(".00", ""));
        // Status 1 is the status a new, unpaid order has here; MultiTimesPayTest expects it again
        // after an unpaid part.
        assertEquals(1, user.orders.get(0).status);
        // The order's id must appear quoted as order_id in the data of a click-stream event whose
        // kind is "pi".
        String made = "\"order_id\":\"" + user.orders.get(0).id + "\"";
        waitUntil("order made in the click stream", () -> {
            // The list is scanned while holding the shop's monitor, so the scan does not
            // interleave with code that also locks the shop.
            synchronized (shop) {
                return shop.clicks.stream().anyMatch(e -> "pi".equals(e.get("kind")) && e.get("data").contains(made));
            }
        });
    }

    @Test
    public void noOrderWithoutAnAddress() {
        user.addresses.clear();
        ShoppingConfirmOrderActivity page = checkoutFromCart("1198");
        click(page, R.id.btn_confirm_order_commit);
        // An order without an address is refused before any request, so the toast is read at once.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertTrue(user.orders.isEmpty());
    }

    @Test
    public void goodsSoldOutMeanwhileAreNotOrdered() {
        ShoppingConfirmOrderActivity page = checkoutFromCart("1198");
        // The page priced two pieces, but the stock is cut to 1 before committing, so the shop has
        // to refuse the order.
        shop.sku("G5004-WH-39").stock = 1;
        click(page, R.id.btn_confirm_order_commit);
        waitUntil("refused", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(user.orders.isEmpty());
        // The stock is still 1, so the refused order took nothing from it.
        assertEquals(1, shop.sku("G5004-WH-39").stock);
    }

    /** A confirm page that is closed no longer hears the address page's refresh. */
    @Test
    public void aClosedPageHearsNoMoreRefreshes() {
        Intent confirm = checkoutFromCart("1198").getIntent();
        Intent refresh = new Intent("REFRESH_ORDER_DATA");
        // Receivers for the refresh action are counted while one confirm page is open. A second
        // page is then built and destroyed, and the count must come back to the same number.
        int open = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size();
        Robolectric.buildActivity(ShoppingConfirmOrderActivity.class, confirm).setup().destroy();
        assertEquals(open, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).size());
    }

    /** A price reply that comes after the page is closed is dropped, and its loading dialog goes. */
    @Test
    public void aPriceReplyAfterClosingIsDropped() {
        Intent confirm = checkoutFromCart("1198").getIntent();
        ActivityController<ShoppingConfirmOrderActivity> page = Robolectric.buildActivity(ShoppingConfirmOrderActivity.class, confirm).setup();
        waitUntil("amount shown", () -> text(page.get(), R.id.tv_order_goodstotalprice).contains("1198"));
        // Tapping the virtual account row starts a price request and shows the loading dialog.
        page.get().findViewById(R.id.relLyt_myvirtual_account).performClick();
        assertTrue(ProgressDialogManager.isShowing());
        page.destroy();
        // The page is destroyed before the reply arrives, and the loading dialog must still close
        // once the reply is handled.
        waitUntil("reply handled", () -> !ProgressDialogManager.isShowing());
    }

    @Test
    public void buyNowOrdersTheChosenSkuAtTheGoodsPrice() {
        DetailActivity goods = openGoods("5001");
        click(goods, R.id.detail_buy_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog, R.id.fl_size, "均码"); // with 黑色, the first colour, chosen already
        dialog.findViewById(R.id.detail_dialog_confirm_btn).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        waitUntil("confirm page opened", () -> shadowOf(goods).peekNextStartedActivity() != null);
        ConfirmOrderActivity page = Robolectric.buildActivity(ConfirmOrderActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        waitUntil("price shown", () -> "走秀价: ¥2999".equals(text(page, R.id.tv_product_buy_price)));
        assertEquals("张三", text(page, R.id.tv_order_address_user));
        // One more than the shop holds is refused, and the quantity rolls back.
        shop.sku("G5001-BK").stock = 1;
        // The stock is now 1, so raising the quantity to 2 is refused and the shown quantity
        // returns to 1.
        page.findViewById(R.id.order_edit_add_minus).findViewById(R.id.add_btn).performClick();
        waitUntil("refused", () -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(page, R.id.num_show_tv));
        click(page, R.id.btn_confirm_order_commit);
        waitUntil("order created", () -> !user.orders.isEmpty());
        assertEquals("G5001-BK", user.orders.get(0).items.get(0).sku);
        // One piece at 2999 makes a total of "2999.00" in plain form.
        assertEquals("2999.00", user.orders.get(0).totalAmount.toPlainString());
    }
}
