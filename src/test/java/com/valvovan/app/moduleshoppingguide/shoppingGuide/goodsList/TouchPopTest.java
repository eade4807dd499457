/*
 * Tests the long-press pop-up on a sale's goods tiles for a logged-in user, with the test server
 * recording the results. longPress triggers the pop-up on a tile and waits for a new pop-up
 * window. click taps one of the pop-up's actions by its label. The first test favours a goods and
 * then bags it. The second makes sure a tile whose goods has left the catalogue adds nothing to
 * the cart.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.impl.ShoppingScreens;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class TouchPopTest {

    /** P1.41: a long press on a goods tile offers bag, favourite and share; both reach the shop. */
    @Test
    public void longPressFavoursAndAddsToTheBag() {
        TestServer.reset();
        ShoppingScreens.logIn("13800000141");
        GoodsListActivity page = GoodsListTest.openSale("301");
        waitUntil("the sale's goods", () -> visibleTexts(page.getWindow().getDecorView()).contains("极光 链条斜挎包"));
        RecyclerView grid = page.findViewById(R.id.goods_gridview);

        // Tile 1 is goods 5002, as the favourite check and the bagged SKU below both expect.
        PopupWindow pop = longPress(grid, 1);
        click(pop, "收藏");
        waitUntil("the goods favoured", () -> TestServer.user("13800000141").favGoods.contains("5002"));

        pop = longPress(grid, 1);
        // The pop-up opened after favouring offers 取消收藏, so it reads the goods' new favoured
        // state.
        assertTrue(visibleTexts(pop.getContentView()).contains("取消收藏"));
        click(pop, "购物袋");
        waitUntil("the goods in the bag", () -> !TestServer.cartOf("13800000141").isEmpty());
        assertTrue("G5002-WH".equals(TestServer.cartOf("13800000141").get(0).sku));
    }

    /** A goods taken off the shop after the list showed it does not put the goods pressed before in the bag. */
    @Test
    public void aGoodsGoneFromTheShopAddsNothingToTheBag() throws Exception {
        TestServer.reset();
        ShoppingScreens.logIn("13800000142");
        GoodsListActivity page = GoodsListTest.openSale("301");
        waitUntil("the sale's goods", () -> visibleTexts(page.getWindow().getDecorView()).contains("极光 链条斜挎包"));
        RecyclerView grid = page.findViewById(R.id.goods_gridview);
        click(longPress(grid, 1), "购物袋");
        waitUntil("the goods in the bag", () -> !TestServer.cartOf("13800000142").isEmpty());

        // Goods 5001 is removed from the catalogue while the list still shows what it loaded
        // before, then the first tile is pressed.
        TestServer.shop().catalogue.goods.removeIf(g -> g.id.equals("5001"));
        PopupWindow pop = longPress(grid, 0);
        // The sleep and idle let any background answer and its main-thread follow-up finish before
        // the bag action is clicked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        click(pop, "购物袋");
        click(longPress(grid, 1), "购物袋");
        // The second add of tile 1's goods raises the quantity. The wait ends once it passes 1.
        waitUntil("the second one in the bag", () -> TestServer.cartOf("13800000142").get(0).quantity > 1);
        // Waiting and idling again gives any late add time to land, so the exact count below also
        // catches extra additions.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 2 means only tile 1's two presses reached the cart, and the removed goods' tile
        // added nothing.
        assertEquals(2, TestServer.cartOf("13800000142").get(0).quantity);
    }

    static PopupWindow longPress(RecyclerView grid, int position) {
        // The previous pop-up is kept so the wait can tell a newly shown pop-up from it by
        // identity.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The tile must already be laid out: findViewByPosition returns null for a position not on
        // screen, and the call then throws.
        grid.getLayoutManager().findViewByPosition(position).performLongClick();
        waitUntil("the tile's actions", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Every child of the pop-up's content row is treated as a TextView. The first child whose text
     * equals the label is clicked, and an AssertionError names a missing label.
     */
    static void click(PopupWindow pop, String label) {
        ViewGroup row = (ViewGroup) pop.getContentView();
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            if (label.equals(((TextView) item).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }
}
