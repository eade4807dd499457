/*
 * One Robolectric test for the brand's sales list. It is opened from an action-only intent that
 * carries brand extras, after checking that the action resolves to SelectStoresActivity. It waits
 * for the server's sales, then clicks the first sale. It checks that the started goods-list intent
 * carries the sale id and passes the original goodsFrom through.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.info.SelectBrandStoreInfo;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.38: a brand's sales, opened the way the followed-brands list opens it, and a sale's goods
 * list from there.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandStoresTest {

    @Test
    public void listsTheBrandsSalesAndOpensOne() {
        TestServer.reset();
        // brand_id is put as an int, while the other extras are strings.
        Intent intent = new Intent("org.valvovan.activity.SelectStoresActivity")
                .putExtra("brand_name", "Aurora").putExtra("brand_id", 101).putExtra("goodsFrom", "UC0040");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SelectStoresActivity.class.getName(), target.activityInfo.name);
        SelectStoresActivity screen = Robolectric.buildActivity(SelectStoresActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.selectstore_listview);
        // The count must exceed 1 because the footer row alone makes it 1.
        StartFlow.waitUntil("sales", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // One sale and the footer row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("极光皮具专场", ((SelectBrandStoreInfo) list.getAdapter().getItem(0)).getName());

        // Position 0 is the only sale. The goods list gets its id, 301.
        list.performItemClick(null, 0, 0);
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvovan.app.moduleshoppingguide.goodsList.ui.GoodsListActivity", goods.getAction());
        assertEquals("301", goods.getStringExtra("activity_id"));
        // goodsFrom is copied from the intent that opened the sales list.
        assertEquals("UC0040", goods.getStringExtra("goodsFrom"));
    }
}
