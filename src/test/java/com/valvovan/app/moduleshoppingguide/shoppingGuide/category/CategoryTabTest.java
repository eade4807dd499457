/*
 * Tests the category tab of the main screen and provides view helpers that other test classes
 * import. openTab switches the main activity to the category tab and waits for its fragment. find
 * does a depth-first search for a shown TextView with exactly the given text. clickText clicks the
 * view that would take a user's tap on that text. The two tests walk from the top categories down
 * to a goods list and check the strip that titles the tab's two pages.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.MainActivity;
import org.valvovan.activity.SearchGoodsListActivity;

import java.util.Arrays;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.valvovan.activity.StartFlow.nextScreen;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    /**
     * The fragment is looked up by the tag "tab" plus the tab constant. The wait covers the
     * fragment being added after the switch, and a null return means the switch never produced it.
     */
    public static Fragment openTab(MainActivity main) {
        main.switchTab(MainActivity.TAB_CATEGORY);
        waitUntil("category tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_CATEGORY) != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_CATEGORY);
    }

    /** P1.30: the category tab lists the top categories; one opens to its own, whose "全部" opens its goods. */
    @Test
    public void categoryTabOpensACategorysGoods() {
        TestServer.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        Fragment tab = openTab(main);
        // The category tab must be a SearchFragment, whose view holds the lists searched below.
        assertTrue(tab instanceof SearchFragment);
        View cats = tab.getView().findViewById(R.id.search_goods_cat_lv);
        // In the list itself: the sex toggle above it reads 女士 too.
        waitUntil("the top categories", () -> visibleTexts(cats).contains("女士"));
        // The click is limited to the list view because 女士 also appears in the sex toggle above
        // it, and find would return whichever match comes first.
        clickText(cats, "女士");
        waitUntil("the women's categories", () -> visibleTexts(tab.getView()).contains("女包"));
        clickText(tab.getView(), "全部");
        Intent next = nextScreen("the category's goods");
        assertEquals(SearchGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // "全部" opens the goods of the whole category, catalog id 11 in the reset shop data.
        assertEquals("11", next.getStringExtra("catalog_id"));
    }

    /** The strip above the two pages reads 分类 品牌; tapping 品牌 shows the brand list. */
    @Test
    public void stripTitlesThePagesAndATitleShowsItsPage() {
        TestServer.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        Fragment tab = openTab(main);
        View strip = tab.getView().findViewById(R.id.com_title_special_layout);
        // The strip's texts must be exactly these two, in this order, with nothing else visible in
        // it.
        assertEquals(Arrays.asList("分类", "品牌"), visibleTexts(strip));
        clickText(strip, "品牌");
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.search_pager);
        // Page index 1 of the pager is the brand page.
        assertEquals(1, pager.getCurrentItem());
        waitUntil("the brands", () -> visibleTexts(tab.getView().findViewById(R.id.search_brand_cat_lv)).contains("Aurora"));
    }

    /** Clicks the nearest clickable view holding the text, or its row of a list. */
    public static void clickText(View root, String text) {
        // The climb stops at the first view that is clickable or sits directly inside an
        // AdapterView. For example, a non-clickable TextView inside a list row climbs to the row
        // layout, whose parent is the list.
        View v = find(root, text);
        while (v != null && !v.isClickable() && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // This is reached when the text is absent or when no ancestor up to the root qualifies.
        if (v == null) {
            throw new AssertionError("nothing clickable shows " + text);
        }
        // A view that stopped without being clickable is a row of an AdapterView. It is clicked
        // through performItemClick with its position and id, so the list's item listener runs as
        // it would for a tap.
        if (!v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /**
     * Searches depth-first in child order and returns the first match. Only exact, whole-text
     * matches on views that are shown, themselves and all their ancestors visible, count. Returns
     * null if nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
