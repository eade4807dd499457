package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvovan.app.moduleshopping.impl.ShoppingScreens;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.CategoryTabTest;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.view.SearchAllBrandListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.BrandGoodsListActivity;
import org.valvovan.activity.MainActivity;

import testsupport.TestServer;

import static com.valvovan.app.moduleshoppingguide.shoppingGuide.category.CategoryTabTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        TestServer.user("13800000131").favBrands.add("102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        Fragment tab = CategoryTabTest.openTab(main);
        ((ViewPager) tab.getView().findViewById(R.id.search_pager)).setCurrentItem(1);
        View root = tab.getView();
        waitUntil("the brands", () -> visibleTexts(root).contains("Aurora") && visibleTexts(root).contains("已关注品牌"));

        clickText(root, "Aurora");
        Intent next = nextScreen("the brand's goods");
        assertEquals(BrandGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("brand_id"));
    }

    /** The all-brands screen lists every brand under its letter. */
    @Test
    public void allBrandsAreListedByLetter() {
        TestServer.reset();
        SearchAllBrandListActivity page = open(SearchAllBrandListActivity.class, new Intent().putExtra("brandLetterIndex", "B"));
        View root = page.getWindow().getDecorView();
        waitUntil("every brand", () -> visibleTexts(root).contains("Borealis/Borealis"));
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("A", "Aurora/Aurora", "C", "Cirrus/Cirrus")));
        clickText(root, "Borealis/Borealis");
        assertEquals("102", nextScreen("the brand's goods").getStringExtra("brand_id"));
    }
}
