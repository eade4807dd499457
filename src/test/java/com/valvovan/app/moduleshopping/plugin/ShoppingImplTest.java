/*
 * Exercises the shopping module through the interface other modules receive from the module
 * registry. setUp resets the server, then ModuleOperator.inject fills the annotated field. One
 * test adds goods to a guest cart and clears it. The other fills a logged-in cart on the server
 * and refreshes the module's count from it.
 */
package com.valvovan.app.moduleshopping.plugin;

import com.valvovan.app.basexiu.base.BaseXiuApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import framework.loader.ModuleOperator;
import modules.shopping.bean.ShoppingCartGoodsInfo;
import shopserver.Shop;
import testsupport.TestServer;
import unnamed.ModuleInject;
import unnamed.ShoppingModule;

import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

/** P1.104: the shopping module as other modules get it from the registry. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingImplTest {
    /**
     * Left null until ModuleOperator.inject(this) in setUp looks up the module registered under
     * the name "Shopping".
     */
    @ModuleInject(name = "Shopping")
    ShoppingModule shopping;

    @Before
    public void setUp() {
        TestServer.reset();
        // Injection must come after the reset so the module works against the fresh server state.
        ModuleOperator.inject(this);
    }

    @Test
    public void guestCartCountsWhatWasPutInIt() {
        // No one is logged in here, so the goods go into the guest cart rather than a server cart.
        ShoppingCartGoodsInfo goods = new ShoppingCartGoodsInfo();
        goods.setGoodsSn("G5004");
        goods.setGoodsSku("G5004-WH-39");
        goods.setGoodsName("北辰 牛津纺衬衫");
        goods.setQuantity(3);
        shopping.addCartGoods(goods);
        // The count is the goods' quantity, 3, not the number of goods lines, which is 1.
        assertEquals(3, shopping.getCartCount());
        shopping.clearShoppingCart();
        assertEquals(0, shopping.getCartCount());
    }

    @Test
    public void loggedInCartCountComesFromTheShop() {
        logIn("13800000001");
        Shop.User user = TestServer.user("13800000001");
        TestServer.shop().addToCart(user.cart, "G5005", "G5005-GY-42", 1, null);
        // Two lines with quantities 1 and 2. The expected count 3 is their quantity sum, not the
        // line count 2.
        TestServer.shop().addToCart(user.cart, "G5004", "G5004-WH-39", 2, null);
        shopping.refreshCart(RuntimeEnvironment.getApplication());
        // The refresh is asynchronous. The test waits on the application-wide cart number, then
        // checks that the module reports the same value.
        waitUntil("count refreshed", () -> BaseXiuApplication.getAppInstance().getShoppingCartNum() == 3);
        assertEquals(3, shopping.getCartCount());
    }
}
