/*
 * Robolectric tests of a sale's goods list. openSale builds the list screen from an intent action
 * and a sale id. The tests seed or empty the shop's catalogue and topics under the shop's lock,
 * open a sale and wait on visible texts or the grid adapter. They cover price sorting, category
 * filtering, paging and the empty state. before compares the order of two texts on screen.
 * openSale and before are package-level helpers also used by the other goods-list tests.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter.GoodsListGridAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.TopicCategoryInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valvovan.activity.StartFlow.open;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /**
     * The screen is reached through an implicit intent action, and the sale is chosen by the
     * activity_id extra.
     */
    static GoodsListActivity openSale(String id) {
        return open(GoodsListActivity.class, new Intent("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity")
                .putExtra("activity_id", id));
    }

    /** P1.36: a sale opens with its goods; the price tab sorts them cheapest first, then dearest first. */
    @Test
    public void saleListShowsItsGoodsAndSortsByPrice() {
        TestServer.reset();
        GoodsListActivity page = openSale("301");
        View root = page.getWindow().getDecorView();
        waitUntil("the sale's goods", () -> visibleTexts(root).contains("极光 链条斜挎包"));
        assertTrue(visibleTexts(root).contains("极光皮具专场"));

        page.findViewById(R.id.goods_list_tab_price_tv).performClick();
        // The first tap on the price tab sorts ascending and the second descending. Each wait
        // checks the pair's order after its own tap.
        waitUntil("cheapest first", () -> before(visibleTexts(root), "极光 链条斜挎包", "极光 小牛皮手提包"));
        page.findViewById(R.id.goods_list_tab_price_tv).performClick();
        waitUntil("dearest first", () -> before(visibleTexts(root), "极光 小牛皮手提包", "极光 链条斜挎包"));
    }

    /** The recommend tab's categories narrow the sale to one category. */
    @Test
    public void aCategoryNarrowsTheSale() {
        TestServer.reset();
        GoodsListActivity page = openSale("302");
        View root = page.getWindow().getDecorView();
        waitUntil("the sale's goods", () -> visibleTexts(root).contains("北辰 真丝连衣裙"));
        page.findViewById(R.id.goods_list_recommend_tv).performClick();
        // The recommend tab's categories appear in a pop-up, taken here as the newest one the
        // application has shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView categories = pop.getContentView().findViewById(R.id.shopping_guide_sale_category_gv);
        int shirts = -1;
        // Takes the index of the last category named 衬衫. shirts stays -1 if there is none, and
        // performItemClick is then called with -1.
        for (int i = 0; i < categories.getCount(); i++) {
            if ("衬衫".equals(((TopicCategoryInfo) categories.getItemAtPosition(i)).getCategory())) {
                shirts = i;
            }
        }
        categories.performItemClick(null, shirts, shirts);
        waitUntil("only the shirts", () -> !visibleTexts(root).contains("北辰 真丝连衣裙"));
        assertTrue(visibleTexts(root).contains("北辰 牛津纺衬衫"));
    }

    /** A sale of more than 20 goods comes a page at a time: the end of the list asks for the next. */
    @Test
    public void theNextPageComesAtTheEndOfTheList() {
        Shop shop = TestServer.reset();
        synchronized (shop) {
            // Adds 25 goods, ids 6001 to 6025, to sale 301, in order after the sale's own goods.
            for (int i = 1; i <= 25; i++) {
                Shop.Goods g = new Shop.Goods();
                g.id = String.valueOf(6000 + i);
                g.sn = "G" + g.id;
                g.name = "测试包 " + i;
                g.brandId = "101";
                g.catId = "11";
                g.price = "100.00";
                g.marketPrice = "200.00";
                g.img = "https://static.shop.example/img/goods-5001.png";
                shop.catalogue.goods.add(g);
                shop.topic("301").goods.add(g.id);
            }
        }
        GoodsListActivity page = openSale("301");
        RecyclerView grid = page.findViewById(R.id.goods_gridview);
        waitUntil("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1);
        // The first load holds 20 goods, one page.
        assertEquals(20, ((GoodsListGridAdapter) grid.getAdapter()).getDatas().size());
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // 27 is the whole sale: the 2 goods it had before plus the 25 added. The end of the grid
        // therefore loads the 7 that remain.
        waitUntil("the second page", () -> ((GoodsListGridAdapter) grid.getAdapter()).getDatas().size() == 27);
        // Index 26 is the last item, so the new page is appended after the first, in catalogue
        // order.
        assertEquals("测试包 25", ((GoodsListGridAdapter) grid.getAdapter()).getDatas().get(26).getGoodsName());
    }

    /** A sale without goods shows that it has none. */
    @Test
    public void anEmptySaleSaysSo() {
        Shop shop = TestServer.reset();
        synchronized (shop) {
            // Topic 303 keeps existing but loses its goods, so the request succeeds with an empty
            // list.
            shop.topic("303").goods.clear();
        }
        GoodsListActivity page = openSale("303");
        // The null check keeps the wait polling until the no-data view exists.
        waitUntil("no goods", () -> page.findViewById(R.id.goods_no_data_tv) != null && page.findViewById(R.id.goods_no_data_tv).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.goods_gridview).getVisibility());
    }

    /**
     * Returns true only if first is present and appears before second. For example, with [a, b],
     * before(a, b) is true, while before(a, c) is false because indexOf(c) is -1.
     */
    static boolean before(List<String> texts, String first, String second) {
        return texts.contains(first) && texts.indexOf(first) < texts.indexOf(second);
    }
}
