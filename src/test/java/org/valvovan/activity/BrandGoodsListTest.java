/*
 * One Robolectric test walks a single path from search suggestions to the brand goods list, then
 * to its filter screen and back. Each hop takes the intent the previous screen started and opens
 * the next activity with it. The filter runs as a separately built activity, so its result is
 * handed back with receiveResult. That call pairs the result with the intent the list started for
 * a result. The name helper reads goods names from the grid adapter so order and filtering can be
 * checked.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.info.BrandGoodsInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.37: a brand picked from the search suggestions opens its goods list, which sorts by price
 * and narrows to the category picked on the brand's filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandGoodsListTest {

    /**
     * Casts adapter item i to BrandGoodsInfo. i must be below the adapter's count.
     */
    private static String name(GridView grid, int i) {
        return ((BrandGoodsInfo) grid.getAdapter().getItem(i)).getName();
    }

    @Test
    public void brandFromSearchListsSortsAndFilters() {
        StartFlow.prepare();
        SearchActivity search = StartFlow.open(SearchActivity.class, null);
        ((EditText) search.findViewById(R.id.search_edittext)).setText("北辰");
        ListView hints = (ListView) search.findViewById(R.id.search_hint_listview);
        // The list counts only once it is both visible and has an adapter. Position 0 is the first
        // suggestion, which is expected to be the brand.
        StartFlow.waitUntil("suggestions", () -> hints.getVisibility() == View.VISIBLE && hints.getAdapter() != null);
        hints.performItemClick(null, 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager finds the target whether the started intent is
        // explicit or action-only.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(BrandGoodsListActivity.class.getName(), target.activityInfo.name);

        BrandGoodsListActivity brand = StartFlow.open(BrandGoodsListActivity.class, open);
        assertEquals("Borealis商品列表", ((TextView) brand.findViewById(R.id.tv_titlebar_title)).getText().toString());
        GridView grid = (GridView) brand.findViewById(R.id.brand_goods_gridFragment);
        // The brand has exactly two goods. Later waits compare against this count.
        StartFlow.waitUntil("brand goods", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        brand.findViewById(R.id.goods_list_tab_price_layout).performClick();
        // The wait checks the first name as well as the count, because the count is already 2
        // before sorting. The count alone would pass before the reorder happens.
        StartFlow.waitUntil("sorted by price", () -> grid.getAdapter().getCount() == 2 && "北辰 牛津纺衬衫".equals(name(grid, 0)));
        assertEquals("北辰 真丝连衣裙", name(grid, 1));

        brand.findViewById(R.id.goods_list_show_btn).performClick();
        // This one intent is used both to build the filter screen and as the request key in
        // receiveResult.
        Intent filterIntent = shadowOf(brand).getNextStartedActivityForResult().intent;
        GoodsListFilterActivity filter = StartFlow.open(GoodsListFilterActivity.class, filterIntent);
        GridView cats = (GridView) filter.findViewById(R.id.filter_catalog_list);
        StartFlow.waitUntil("brand catalogs", () -> cats.getAdapter() != null && cats.getAdapter().getCount() == 2);
        // Position 1 picks the second of the two brand catalogs.
        cats.performItemClick(null, 1, 1); // 男士
        filter.findViewById(R.id.btnConfirm).performClick();
        shadowOf(brand).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // The count dropping from 2 to 1 shows the chosen category was applied. Only the shirt
        // stays.
        StartFlow.waitUntil("filtered", () -> grid.getAdapter().getCount() == 1);
        assertEquals("北辰 牛津纺衬衫", name(grid, 0));
    }
}
