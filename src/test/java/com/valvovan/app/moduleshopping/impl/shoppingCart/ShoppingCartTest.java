/*
 * Robolectric tests of a logged-in buyer's shopping cart screen, run against the test server.
 * setUp resets the server, logs one buyer in and puts two of one SKU into that buyer's server-side
 * cart, so every test starts from the same cart. openCart launches the screen and blocks until the
 * list has rows. The first test checks the row price and the totals. The second deselects
 * everything and checks that checkout is refused.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.click;

/** P1.52: the cart of a logged-in buyer, as the search page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {
    /**
     * The shop returned by TestServer.reset(). setUp uses it to fill the cart before any screen
     * opens.
     */
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        // Quantity 2 of a goods priced 599, so the expected total is 599 × 2 = 1198 and the
        // checkout count is 2.
        shop.addToCart(user.cart, "G5004", "G5004-WH-39", 2, null);
    }

    private ShoppingCartActivity openCart() {
        // The activity is named by class name in an explicit intent, so the test goes through the
        // same component lookup a caller outside the module would use.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity");
        ShoppingCartActivity page = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.shopping_cart_list_recycle);
        // Loading is asynchronous, so the wait holds until the adapter exists and reports at least
        // one row. Without it, the tests would read empty views.
        waitUntil("cart shown", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void cartShowsTheGoodsAndTheirTotal() {
        ShoppingCartActivity page = openCart();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.shopping_cart_list_recycle);
        // Under Robolectric a RecyclerView creates no child views until it is measured and laid
        // out. Without these two calls, findViewById on the list would find no price view.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals("走秀价 :¥599", ((TextView) list.findViewById(R.id.tv_product_buy_price)).getText().toString());
        assertEquals("¥1198", text(page, R.id.pay_amount_tv));
        assertEquals("去结算(2)", text(page, R.id.to_pay_btn));
    }

    @Test
    public void nothingSelectedIsNotCheckedOut() {
        ShoppingCartActivity page = openCart();
        // Tapping the select-all box once clears the selection of the only goods. The wait then
        // confirms this through the button text, which loses its "(2)" count.
        click(page, R.id.all_shopping_choose_chk);
        waitUntil("unselected", () -> "去结算".equals(text(page, R.id.to_pay_btn)));
        // The button is force-enabled so the click reaches its listener even if the page has
        // disabled it. The test can then check the page's own "nothing selected" guard.
        page.findViewById(R.id.to_pay_btn).setEnabled(true);
        click(page, R.id.to_pay_btn);
        assertEquals("至少选中一件商品", ShadowToast.getTextOfLatestToast());
        // No activity may start: the toast is the only response to a checkout with nothing
        // selected.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
