/*
 * Checks the favourites page against what the user collected on the server. The goods tab is
 * loaded and laid out so its rows can be read; then edit mode, select all and a confirmed delete
 * must empty the user's favourites on the server and show the empty page. The second test fills
 * the other three tabs' collections on the server. It then switches to each tab and waits for that
 * tab's fragment to list at least one entry.
 */
package com.valvovan.app.modulemine.myCollectList;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.view.MyCollectListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.75: my favourites — the goods page lists the user's favourites; edit, select all, delete. */
@RunWith(RobolectricTestRunner.class)
public class MyFavouritesTest {

    @Test
    public void listsAndDeletesFavouriteGoods() {
        Shop shop = TestServer.reset();
        Shop.User user = logIn("13800000075");
        Shop.Goods goods = shop.catalogue.goods.get(0);
        // Two catalogue goods are favourited directly on the server, by id.
        user.favGoods.add(goods.id);
        user.favGoods.add(shop.catalogue.goods.get(1).id);

        Intent intent = new Intent("modulemine.impl.myCollectList.view.MyCollectListActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        MyCollectListActivity page = Robolectric.buildActivity(MyCollectListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.my_collect_common_list);
        // The adapter is expected to hold three items for two favourites, one entry besides the
        // goods rows.
        waitUntil("favourites listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The RecyclerView creates and binds its child views only when measured and laid out, so
        // the names below can be read from real children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.my_collect_goods_name);
            // Not every child has a goods-name view, so children without one are skipped.
            if (name != null) {
                names.append(name.getText()).append('|');
            }
        }
        assertTrue(names.toString(), names.toString().contains(goods.name));

        click(page, R.id.my_collect_right_button);
        // The edit button switches its own label to "完成" while edit mode is on.
        assertEquals("完成", ((TextView) page.findViewById(R.id.my_collect_right_button)).getText().toString());
        click(page, R.id.my_collect_goods_selall);
        click(page, R.id.my_collect_confim_del);
        waitUntil("delete asked", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.bnConfirm).performClick();
        // The popup's confirm button sends the delete. The server's favourite set must become
        // empty before the empty-data layout is expected.
        waitUntil("favourites removed on the server", () -> user.favGoods.isEmpty());
        waitUntil("empty page shown", () -> page.findViewById(R.id.no_data_collect_layout).isShown());
    }

    /** The show, subject and show-list tabs list what the user collected. */
    @Test
    public void otherTabsListCollectedShowsSubjectsAndShowLists() {
        Shop shop = TestServer.reset();
        Shop.User user = logIn("13800000078");
        Shop.Post post = shop.post(user, "收藏的秀");
        // The post gets one image and is marked as collected by the user, so it appears on the
        // show tab.
        post.imgs.add("https://static.shop.example/img/show.png");
        post.collectedBy.add(user.id);
        // Subject collections are kept per subject id, as a set of user ids; the set is made on
        // first use.
        shop.subjectCollects.computeIfAbsent("302", k -> new HashSet<>()).add(user.id);
        Shop.ShowCollection collection = new Shop.ShowCollection();
        collection.id = "51";
        collection.name = "春日合集";
        collection.collectedBy.add(user.id);
        shop.showCollections.add(collection);

        Intent intent = new Intent("modulemine.impl.myCollectList.view.MyCollectListActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        MyCollectListActivity page = Robolectric.buildActivity(MyCollectListActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.my_collect_pager);
        for (int tab = 1; tab <= 3; tab++) {
            pager.setCurrentItem(tab);
            // Assumes the fragment manager holds the fragments in tab order, so index tab is that
            // tab's fragment.
            Fragment fragment = page.getSupportFragmentManager().getFragments().get(tab);
            waitUntil("tab " + tab + " listed", () -> {
                // The fragment's view may not exist yet while the pager is still creating it, so
                // null is treated as not ready.
                RecyclerView list = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.my_collect_common_list);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 1;
            });
        }
    }
}
