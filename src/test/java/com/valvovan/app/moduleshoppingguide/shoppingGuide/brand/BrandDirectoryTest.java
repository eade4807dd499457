/*
 * Robolectric tests of the brand directory. They cover the brand page inside the category tab, the
 * all-brands screen and the followed-brands presenter, with the test server supplying the brands.
 * Each test resets the server and seeds users or raw answers. It then drives the views through
 * StartFlow's waitUntil, visibleTexts and nextScreen helpers and CategoryTabTest's openTab and
 * clickText. The letters helper reads the all-brands adapter directly, so a test can check list
 * contents that are not on screen.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvovan.app.moduleshopping.impl.ShoppingScreens;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl.SearchBrandAttentionPresenterImpl;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.CategoryTabTest;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.ui.BrandFragment;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view.SearchAllBrandListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.SearchBrandAttentionView;

import static com.valvovan.app.moduleshoppingguide.shoppingGuide.category.CategoryTabTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valvovan.activity.StartFlow.nextScreen;
import static org.valvovan.activity.StartFlow.open;
import static org.valvovan.activity.StartFlow.visibleTexts;
import static org.valvovan.activity.StartFlow.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class BrandDirectoryTest {

    /** P1.31: the category tab's brand page lists the brands and those the user follows; a brand opens its goods. */
    @Test
    public void brandPageListsBrandsAndOpensOne() {
        TestServer.reset();
        ShoppingScreens.logIn("13800000131");
        // Following brand 102 makes the page show its followed-brands section, whose header the
        // wait below looks for.
        TestServer.user("13800000131").favBrands.add("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        Fragment tab = CategoryTabTest.openTab(main);
        ((ViewPager) tab.getView().findViewById(R.id.search_pager)).setCurrentItem(1);
        View root = tab.getView();
        // The wait needs both the brand list and the followed-brands header, so neither half of
        // the page is asserted before it has loaded.
        waitUntil("the brands", () -> visibleTexts(root).contains("Aurora") && visibleTexts(root).contains("已关注品牌"));

        clickText(root, "Aurora");
        Intent next = nextScreen("the brand's goods");
        assertEquals(BrandGoodsListActivity.class.getName(), next.getComponent().getClassName());
        // "Aurora" is brand 101 in the reset shop data. The click must pass that id to the goods
        // list.
        assertEquals("101", next.getStringExtra("brand_id"));
    }

    /** The all-brands screen lists every brand under its letter. */
    @Test
    public void allBrandsAreListedByLetter() {
        TestServer.reset();
        // The letter extra is "B", yet the assertion below expects letters A and C as well, so the
        // screen lists every letter and not only the one asked for.
        SearchAllBrandListActivity page = open(SearchAllBrandListActivity.class, new Intent().putExtra("brandLetterIndex", "B"));
        View root = page.getWindow().getDecorView();
        waitUntil("every brand", () -> visibleTexts(root).contains("Borealis/Borealis"));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("A", "Aurora/Aurora", "C", "Cirrus/Cirrus")));
        clickText(root, "Borealis/Borealis");
        assertEquals("102", nextScreen("the brand's goods").getStringExtra("brand_id"));
    }

    /** Offline, the brand page offers a retry; once the network is back, the retry lists the brands. */
    @Test
    public void brandPageRetryListsTheBrandsOnceOnline() {
        TestServer.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept before going offline, so the same object can be restored
        // later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        Fragment tab = CategoryTabTest.openTab(main);
        // The network goes away after the tab has opened but before the brand page is shown, so
        // the brand page's first load is the one that sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((ViewPager) tab.getView().findViewById(R.id.search_pager)).setCurrentItem(1);
        View brands = tab.getView().findViewById(R.id.search_brands_cat_layout);
        waitUntil("the retry", () -> brands.findViewById(R.id.xiu_brands_not_network_layout).getVisibility() == View.VISIBLE);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Clicking the retry with the network restored must load and show the brands in the same
        // layout.
        brands.findViewById(R.id.xiu_not_network_refresh_btn).performClick();
        waitUntil("the brands", () -> visibleTexts(brands.findViewById(R.id.search_brand_cat_lv)).contains("Aurora"));
    }

    /** Back on the all-brands screen, each letter is listed once, a brand added meanwhile included. */
    @Test
    public void allBrandsListEachLetterOnceAfterComingBack() {
        Shop shop = TestServer.reset();
        ActivityController<SearchAllBrandListActivity> page = Robolectric.buildActivity(SearchAllBrandListActivity.class, new Intent()).setup();
        ListView list = page.get().findViewById(R.id.search_all_brand_lv);
        // The all-brands list holds letter headers among its items, so "A" appearing shows the
        // first load has finished.
        waitUntil("the brands", () -> letters(list).contains("A"));
        Shop.Brand zephyr = new Shop.Brand();
        zephyr.id = "199";
        zephyr.name = zephyr.enName = zephyr.cnName = "Zephyr";
        zephyr.logo = "";
        // The shop is also read by the server side of the test, so the new brand is added under
        // the shop's lock.
        synchronized (shop) {
            shop.catalogue.brands.add(zephyr);
        }
        // Pausing and resuming the screen makes it list again. The list then includes the new
        // brand under letter Z.
        page.pause().resume();
        waitUntil("the new brand", () -> letters(list).contains("Z"));
        // A set of the names equals the list in size only if no name repeats. This catches letters
        // added a second time on resume.
        assertEquals(new HashSet<>(letters(list)).size(), letters(list).size());
    }

    /** A followed-brands answer without its status reaches the page as an error, not as no brand followed. */
    @Test
    public void followedBrandsAnswerWithoutStatusIsAnError() {
        // The followed-brands path is answered with "{}", a body with no status field at all.
        TestServer.reset().rawAnswers.put("/favorBrand/getAttentionBrandsList.shtml", "{}");
        // A one-element array lets the anonymous view record which callback ran. The wait below
        // polls until it is set.
        String[] told = new String[1];
        new SearchBrandAttentionPresenterImpl(Robolectric.buildActivity(Activity.class).setup().get(), new SearchBrandAttentionView() {
            public void showBrandInfo(BrandListInfo.BrandItemInfo info) { told[0] = "brands"; }
            public void hideLoading() { }
            public void showError() { told[0] = "error"; }
        }).loadAttentionBrands(false);
        waitUntil("the answer", () -> told[0] != null);
        assertEquals("error", told[0]);
    }

    /** After the brand list failed, a pull to refresh by a user who now follows a brand ends its spinner, in place of a crash. */
    @Test
    public void brandPageRefreshAfterFailedListEnds() {
        // The all-brands request fails with result false, so the page starts from a failed brand
        // list.
        TestServer.reset().rawAnswers.put("/wellChosenBrand/allBrands", "{\"result\":false,\"errorMsg\":\"busy\",\"errorCode\":\"500\"}");
        ShoppingScreens.logIn("13800000132");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrandFragment brands = new BrandFragment();
        // commitNow attaches the fragment at once, so its view and swipe layout exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, brands).commitNow();
        SwipeRefreshLayout swipe = brands.getView().findViewById(R.id.search_all_brand_list_swipe_layout);
        swipe.setRefreshing(true);
        // The spinner is set by hand and must be turned off by the fragment's own load. Only then
        // does the test go on.
        waitUntil("the followed brands", () -> !swipe.isRefreshing());
        TestServer.user("13800000132").favBrands.add("102");
        swipe.setRefreshing(true);
        // The second load runs for a user who now follows brand 102 while the brand list is still
        // the failed one. The test passes if the spinner stops without an exception.
        brands.loadAttentionBrands(false);
        waitUntil("the refresh", () -> !swipe.isRefreshing());
    }

    /**
     * Returns the name of every adapter item in order, letter headers included, or an empty list
     * while the adapter is null. Each item must be a BrandListInfo.BrandItemInfo, or the cast
     * throws.
     */
    private static List<String> letters(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((BrandListInfo.BrandItemInfo) adapter.getItem(i)).getName());
        }
        return names;
    }
}
