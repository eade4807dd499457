/*
 * One Robolectric test for the guess-you-like list. It counts the in-stock catalogue goods, waits
 * for the list to fill, and checks the first goods after the refresh header. It then clicks that
 * goods and checks the detail intent carries the same goods id.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.widget.ListView;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.info.GoodsInfo;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.46: "guess you like" shows the recommendation service's goods, and a goods opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GuessLikeTest {

    @Test
    public void showsRecommendedGoodsAndOpensOne() {
        Shop shop = TestServer.reset();
        // Only goods with stock above zero are expected in the list.
        long inStock = shop.catalogue.goods.stream().filter(g -> g.stock() > 0).count();
        GuessLikeGoodsListActivity screen = Robolectric.buildActivity(GuessLikeGoodsListActivity.class).setup().get();
        ListView wall = (ListView) screen.findViewById(R.id.goods_gridview);
        StartFlow.waitUntil("goods", () -> wall.getAdapter() != null && wall.getAdapter().getCount() > 1);
        // The refresh header comes first.
        assertEquals(inStock + 1, wall.getAdapter().getCount());
        // Item 0 is the header. This expects the first catalogue goods to be in stock and listed
        // first.
        GoodsInfo first = (GoodsInfo) wall.getAdapter().getItem(1);
        assertEquals(shop.catalogue.goods.get(0).name, first.getGoodsName());

        // Position 1 is the first goods, the same one read above.
        wall.performItemClick(null, 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity", detail.getAction());
        assertEquals(first.getGoodsId(), ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
    }
}
