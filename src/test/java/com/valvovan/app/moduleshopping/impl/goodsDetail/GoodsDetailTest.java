/*
 * Exercises the goods page: what it shows from the test shop, collecting and uncollecting goods,
 * and adding a chosen sku to the cart. Each test opens goods by id through openGoods, and addSize
 * drives the sku dialog that the add-to-cart button opens. A guest's cart is read back from the
 * local ShoppingDBHelper database by sku code. A logged-in user's cart is read from the shop
 * through TestServer.cartOf and Shop.cartItem. setUp only resets the shop, so each test that needs
 * a user calls logIn itself.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.db.ShoppingDBHelper;
import com.valvovan.app.moduleshopping.impl.goodsDetail.activity.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.clickText;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.logIn;
import static com.valvovan.app.moduleshopping.impl.ShoppingScreens.openGoods;
import static testsupport.Screens.text;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

/** P1.48 the goods page, P1.49 choosing a sku and adding it to the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    /** Picks a size in the sku dialog the add-to-cart button opens, and confirms. */
    private void addSize(DetailActivity page, String size) {
        // The sku dialog is created by this click, so getLatestDialog has to come after it.
        click(page, R.id.detail_addcart_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog, R.id.fl_size, size);
        dialog.findViewById(R.id.detail_dialog_confirm_btn).performClick();
    }

    @Test
    public void showsTheGoodsOfTheServerAndGoodsToRecommend() {
        DetailActivity page = openGoods("5005");
        assertEquals("卷云 缓震跑鞋", text(page, R.id.detail_name));
        assertEquals("¥799", text(page, R.id.detail_price));
        RecyclerView recommended = (RecyclerView) page.findViewById(R.id.id_horizontalScrollView);
        // The recommended list gets its adapter only once the reply arrives, so the adapter is
        // null until then.
        waitUntil("recommended goods", () -> recommended.getAdapter() != null);
        // the other goods of the catalogue, the other shoes first
        assertEquals(5, recommended.getAdapter().getItemCount());
        // The list is measured and laid out at 2000 by 400 so that it creates its first row;
        // without this, getChildAt(0) would have no view to return.
        recommended.measure(0, 0);
        recommended.layout(0, 0, 2000, 400);
        // The name is read from the second child of the row's ViewGroup, so this check depends on
        // the child order of the row layout.
        assertEquals("卷云 复古板鞋", ((TextView) ((ViewGroup) recommended.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void loggedInUserCollectsAndUncollectsTheGoods() {
        logIn("13800000001");
        DetailActivity page = openGoods("5004");
        Shop.User user = TestServer.user("13800000001");
        click(page, R.id.detail_bottom_collection);
        // The test waits for both the shop's favourites and the button label, so the second click
        // cannot race the reply to the first.
        waitUntil("collected", () -> user.favGoods.contains("5004") && "已收藏".equals(text(page, R.id.detail_bottom_follow_tv)));
        click(page, R.id.detail_bottom_collection);
        waitUntil("uncollected", () -> !user.favGoods.contains("5004") && "收藏".equals(text(page, R.id.detail_bottom_follow_tv)));
    }

    @Test
    public void guestAddsTheChosenSkuToTheLocalCart() {
        DetailActivity page = openGoods("5004");
        addSize(page, "40");
        ShoppingDBHelper db = new ShoppingDBHelper(page);
        // Size 40 was picked, so that sku must hold one piece while the size 39 sku of the same
        // goods stays at 0.
        waitUntil("sku in the local cart", () -> db.getAmountBySku("G5004-WH-40") == 1);
        assertEquals(0, db.getAmountBySku("G5004-WH-39"));
    }

    @Test
    public void loggedInUserAddsTheChosenSkuToTheServerCart() {
        logIn("13800000001");
        DetailActivity page = openGoods("5004");
        addSize(page, "39");
        waitUntil("sku in the server cart", () -> Shop.cartItem(TestServer.cartOf("13800000001"), "G5004-WH-39") != null);
        assertEquals(1, Shop.cartItem(TestServer.cartOf("13800000001"), "G5004-WH-39").quantity);
    }

    @Test
    public void skuSoldOutSinceThePageOpenedIsNotAdded() {
        DetailActivity page = openGoods("5004");
        // Stock is cut to 0 after the page has loaded, so the add must be checked against the shop
        // when it is confirmed, not against what the page loaded.
        shop.sku("G5004-WH-40").stock = 0;
        addSize(page, "40");
        waitUntil("sold-out message", () -> "此颜色尺码已售罄".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new ShoppingDBHelper(page).getAmountBySku("G5004-WH-40"));
    }

    @Test
    public void guestCannotPutMoreThanTheStockInTheLocalCart() {
        DetailActivity page = openGoods("5002");
        ShoppingDBHelper db = new ShoppingDBHelper(page);
        // n copies i because the lambda needs an effectively final value. Each click waits for its
        // own piece, so the amount climbs 1, 2, 3 before the fourth click.
        for (int i = 1; i <= 3; i++) {
            int n = i;
            click(page, R.id.detail_addcart_btn);
            waitUntil("piece " + n + " added", () -> db.getAmountBySku("G5002-WH") == n);
        }
        // Goods 5002 is added without a size dialog. The fourth click is refused and the amount
        // stays at 3, so the test expects exactly three pieces in stock.
        click(page, R.id.detail_addcart_btn);
        waitUntil("stock message", () -> "此商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, db.getAmountBySku("G5002-WH"));
    }
}
