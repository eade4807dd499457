/*
 * Robolectric tests for the buyers' recommendation list and for sharing a pick to Qzone. The first
 * test unwraps the list adapter, checks there is one pick per catalogue goods, and likes the first
 * pick through a bound row view. It then checks the like on the item, on the server and on the
 * row, and opens the goods detail. The second test calls ShareServices directly and reads what the
 * Tencent class recorded.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.adapter.FindAdapter;
import org.valvovan.info.FindListInfo;
import org.valvovan.util.ShareServices;

import modules.others.bean.ShareInfo;
import shopserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.45: the buyers' recommendations list the shop's picks; a like is counted on the server and
 * on the row, and a row opens the goods' detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FindRecommendTest {

    @Test
    public void listsLikesAndOpensGoods() {
        Shop shop = StartFlow.prepare();
        FindRecommendActivity screen = StartFlow.open(FindRecommendActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.find_listview);
        StartFlow.waitUntil("recommendations", () -> list.getAdapter() != null);
        // The list wraps FindAdapter in a HeaderViewListAdapter because of its extra rows.
        // Unwrapping it counts only the picks.
        FindAdapter adapter = (FindAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(shop.catalogue.goods.size(), adapter.getCount());
        FindListInfo.FindInfo first = (FindListInfo.FindInfo) adapter.getItem(0);
        assertEquals("极光 小牛皮手提包", first.getTitle());

        // A row built here is bound to item 0. Its like click changes that same FindInfo, so the
        // wait reads first.
        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.find_like_layout).performClick();
        StartFlow.waitUntil("liked", () -> "Y".equals(first.getIsLove()));
        assertEquals(1, first.getLoveGoodsCnt());
        // The server records each liker per goods SN. One like makes one entry.
        assertEquals(1, shop.lovedGoods.get("G5001").size());
        // Passing row as convertView rebinds it, so the count shown is read after the update.
        assertEquals("1", ((TextView) adapter.getView(0, row, list).findViewById(R.id.find_like_txt)).getText().toString());

        // Position 1 is adapter item 0, goods 5001, because a header row takes list position 0.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity", detail.getAction());
        assertEquals("5001", ((SimpleGoodsVO) detail.getSerializableExtra("goods")).getGoodsId());
    }

    @Test
    public void aPickWithoutImageIsSharedToQzone() {
        StartFlow.prepare();
        FindRecommendActivity screen = StartFlow.open(FindRecommendActivity.class, null);
        ShareInfo info = new ShareInfo();
        info.setName("极光 小牛皮手提包");
        info.setUrl("https://m.shop.example/product/5001.html?a=1");
        // lastQzoneShare is static. Clearing it makes the wait below see only this share.
        Tencent.lastQzoneShare = null;
        ShareServices.getInstance(screen, 1).shareQzone(5, info);
        StartFlow.waitUntil("shared", () -> Tencent.lastQzoneShare != null);
        // The URL already has a query, so the channel parameter is joined with an ampersand.
        assertEquals("https://m.shop.example/product/5001.html?a=1&m_cps_from_channel=qqQzone",
                Tencent.lastQzoneShare.getString("targetUrl"));
    }
}
