package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList;

import android.content.Intent;
import android.view.View;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.ui.activity.GoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.TestServer;

import static org.junit.Assert.assertTrue;
import static org.valvovan.activity.StartFlow.open;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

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
        waitUntil("cheapest first", () -> before(visibleTexts(root), "极光 链条斜挎包", "极光 小牛皮手提包"));
        page.findViewById(R.id.goods_list_tab_price_tv).performClick();
        waitUntil("dearest first", () -> before(visibleTexts(root), "极光 小牛皮手提包", "极光 链条斜挎包"));
    }

    static boolean before(List<String> texts, String first, String second) {
        return texts.contains(first) && texts.indexOf(first) < texts.indexOf(second);
    }
}
