/*
 * Checks the type-label search screen for two searchType values against a reset test server.
 * Typing a word loads suggestions, and a tap on a suggestion or on the empty tip starts the next
 * screen. Each test only inspects the started intent's target class and extras and never opens
 * that screen. The openSearch helper builds the screen with nothing but the searchType extra.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view.SearchTypeLableListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.SearchGoodsListActivity;

import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.valvovan.activity.StartFlow.nextScreen;
import static org.valvovan.activity.StartFlow.open;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class SearchTypeTest {

    static SearchTypeLableListActivity openSearch(int searchType) {
        // The Intent has no action or component; the screen is built directly, so searchType is
        // the only input it gets.
        return open(SearchTypeLableListActivity.class, new Intent().putExtra("searchType", searchType));
    }

    /** P1.33: the brand search suggests only brands; choosing one opens that brand's goods. */
    @Test
    public void brandSearchSuggestsBrandsAndOpensTheChosenOne() {
        TestServer.reset();
        SearchTypeLableListActivity page = openSearch(1);
        View root = page.getWindow().getDecorView();
        ((EditText) page.findViewById(R.id.search_edittext)).setText("极光");
        // Suggestions come back after the text changes, so the brand text is polled for; the next
        // check then shows that a subject title containing the same word is not offered in this
        // search.
        waitUntil("the brand suggested", () -> visibleTexts(root).contains("Aurora"));
        assertFalse(visibleTexts(root).contains("极光皮具专场"));

        RecyclerView list = page.findViewById(R.id.search_recyclerview_type);
        // findViewByPosition needs the row to be laid out, which the wait above ensures; the click
        // goes to the first suggestion.
        list.getLayoutManager().findViewByPosition(0).performClick();
        Intent next = nextScreen("the brand's goods");
        assertEquals(BrandGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The id is compared as a String, so the intent must carry brand_id as a String extra;
        // getStringExtra gives null for a numeric extra.
        assertEquals("101", next.getStringExtra("brand_id"));
    }

    /** Nothing matches: the page offers to search the goods for the words instead. */
    @Test
    public void noSuggestionOffersAGoodsSearch() {
        TestServer.reset();
        SearchTypeLableListActivity page = openSearch(3);
        ((EditText) page.findViewById(R.id.search_edittext)).setText("羽绒");
        // The tip quotes the typed word, so the awaited text must match its format exactly, quote
        // marks included.
        waitUntil("the empty tip", () -> visibleTexts(page.getWindow().getDecorView()).contains("搜索“羽绒”相关商品"));
        page.findViewById(R.id.search_empty_layout).performClick();
        Intent next = nextScreen("the goods search");
        assertEquals(SearchGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // The typed words pass unchanged as search_kw to the goods search.
        assertEquals("羽绒", next.getStringExtra("search_kw"));
    }
}
