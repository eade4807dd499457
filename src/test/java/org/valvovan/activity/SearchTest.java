/*
 * Each test starts from a reset shop whose catalogue supplies the hot words, suggestions and goods
 * the screens show. The test builds SearchActivity or SearchGoodsListActivity through Robolectric.
 * A screen the app starts is caught from the application's or activity's queue and built from that
 * intent, so the test carries data from one screen to the next. Waits run the main looper through
 * StartFlow.waitUntil, advancing its clock 500 ms a round, until the asynchronous loads land.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.info.SearchGoodsListInfo.SearchGoodsInfo;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.32 and P1.34: the search screen (hot words, suggestions, history) and the results it opens,
 * against the server stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Kept so tests can compare screens with the catalogue and read the clicks the server
     * recorded.
     */
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    /**
     * Each call builds a new instance taken to resumed, which is how the test sees history saved
     * by an earlier screen.
     */
    private SearchActivity openSearch() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void keywordSearchListsMatchingGoodsAndIsRemembered() {
        SearchActivity search = openSearch();
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.search_hot_word_layout);
        // Done when the hot-word layout has one child per catalogue hot word. The first child must
        // show the first word, so the server's order is kept.
        StartFlow.waitUntil("hot words", () -> hot.getChildCount() == shop.catalogue.hotWords.size());
        assertEquals(shop.catalogue.hotWords.get(0), text(hot.getChildAt(0)));

        ((EditText) search.findViewById(R.id.search_edittext)).setText("包");
        ListView hints = (ListView) search.findViewById(R.id.search_hint_listview);
        // Typing fires the suggestion request. The wait needs the hint list both visible and given
        // an adapter before at least two suggestions are expected for "包".
        StartFlow.waitUntil("suggestions", () -> hints.getVisibility() == View.VISIBLE && hints.getAdapter() != null);
        assertTrue(hints.getAdapter().getCount() >= 2);

        search.findViewById(R.id.search_btn).performClick();
        // The search button starts the results screen with the keyword under "search_kw", and that
        // intent then builds the screen.
        Intent results = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchGoodsListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("包", results.getStringExtra("search_kw"));

        SearchGoodsListActivity list = Robolectric.buildActivity(SearchGoodsListActivity.class, results).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.goods_gridview);
        StartFlow.waitUntil("results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The wait stops at any non-empty grid and the exact count of two is checked afterwards,
        // so a wrong count fails here instead of running out the wait.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("极光 小牛皮手提包", ((SearchGoodsInfo) grid.getAdapter().getItem(0)).getName());
        StartFlow.waitUntil("keyword reported", () -> {
            // The clicks list is read while holding the shop's monitor. The report comes
            // asynchronously, so the test waits for an "sk" event whose data carries result_ind
            // "1".
            synchronized (shop) {
                return shop.clicks.stream().anyMatch(e -> "sk".equals(e.get("kind")) && e.get("data").contains("\"result_ind\":\"1\""));
            }
        });

        // The keyword is kept in the history of the next search screen.
        SearchActivity again = openSearch();
        ViewGroup history = (ViewGroup) again.findViewById(R.id.search_history_item_layout);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_layout).getVisibility());
        assertEquals("包", ((Button) history.getChildAt(0)).getText().toString());
        again.findViewById(R.id.search_empty_btn).performClick();
        // A third screen, built after the empty button, shows no history section, so the clearing
        // outlives the screen that did it.
        assertEquals(View.GONE, openSearch().findViewById(R.id.search_history_layout).getVisibility());
    }

    /** Clearing the box before the suggestions come back keeps history and hot words shown. */
    @Test
    public void clearingTheBoxDropsSuggestionsStillOnTheirWay() {
        SearchActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("包");
        // The delete button is clicked before the looper runs, so the request for "包" is still
        // pending. The wait lets it finish, and its late reply must neither show the hint list nor
        // hide the content.
        search.findViewById(R.id.search_edit_delete_btn).performClick();
        StartFlow.waitUntil("suggestions done", () -> search.getSearchHintListTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(View.GONE, search.findViewById(R.id.search_hint_listview).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_content_layout).getVisibility());
    }

    /** A keyword nothing matches shows the empty page instead of a list. */
    @Test
    public void noMatchShowsEmptyPage() {
        // Opens the results directly with search_type 0 and a keyword nothing in the catalogue
        // matches, without going through the search screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class)
                .putExtra("search_type", 0).putExtra("search_kw", "不存在的商品");
        SearchGoodsListActivity list = Robolectric.buildActivity(SearchGoodsListActivity.class, intent).setup().get();
        StartFlow.waitUntil("empty page", () -> list.findViewById(R.id.xiu_not_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.goods_list_scrollview).getVisibility());
    }

    /** P1.35: the filter screen the results open narrows them to the category picked there. */
    @Test
    public void filterByCategoryNarrowsResults() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGoodsListActivity.class)
                .putExtra("search_type", 0).putExtra("search_kw", "北辰");
        SearchGoodsListActivity list = Robolectric.buildActivity(SearchGoodsListActivity.class, intent).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.goods_gridview);
        // "北辰" matches two goods, one of which is the shirt left after filtering.
        StartFlow.waitUntil("results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        list.findViewById(R.id.page_title_menu).performClick();
        // The menu starts the filter screen for a result, so the intent is read from the results
        // activity's own queue, not the application's.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        GoodsListFilterActivity filter = Robolectric.buildActivity(GoodsListFilterActivity.class, open).setup().get();
        GridView cats = (GridView) filter.findViewById(R.id.filter_catalog_list);
        StartFlow.waitUntil("catalogs", () -> cats.getAdapter() != null && cats.getAdapter().getCount() == 2);
        cats.performItemClick(null, 1, 1); // 男士: the grid drills down to its child 衬衫
        assertEquals(1, cats.getAdapter().getCount());
        filter.findViewById(R.id.btnConfirm).performClick();

        // Hands the filter's result code and intent back to the results screen, as
        // onActivityResult would receive them, and the grid is then expected to reload with the
        // one matching item.
        shadowOf(list).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        StartFlow.waitUntil("filtered", () -> grid.getAdapter().getCount() == 1);
        assertEquals("北辰 牛津纺衬衫", ((SearchGoodsInfo) grid.getAdapter().getItem(0)).getName());
    }
}
