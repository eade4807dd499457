/*
 * Tests a show collection's page, opened by its action with SHOWLIST_ID 8. The first test seeds
 * collection 8 with one of the author's two shows and logs the author in. It waits for the
 * collection's name and text and expects exactly one show in the list. The heart icon is then
 * toggled: the server's collectedBy and the icon drawable must both change, and a second tap must
 * clear collectedBy. The second test taps share at once on a reset server and expects the page to
 * stay open.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.valvovan.app.moduleshow.show.view.activity.showlist.ShowListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.click;
import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P1.80: a show collection's page, opened by its action, lists its shows; collecting it counts once. */
@RunWith(RobolectricTestRunner.class)
public class ShowCollectionTest {

    @Test
    public void collectionPageListsItsShowsAndCollects() {
        Shop shop = TestServer.reset();
        Shop.User author = TestServer.addUser("13800000001", "secret1");
        Shop.ShowCollection collection = new Shop.ShowCollection();
        // The id must equal the SHOWLIST_ID extra used below, or the page would ask for a
        // different collection.
        collection.id = "8";
        collection.name = "一周穿搭";
        collection.detailText = "七天不重样";
        // Only this show goes into the collection; the other show by the same author must not
        // appear in the list.
        collection.showIds.add(postBy(author, "合集里的秀").id);
        postBy(author, "别处的秀");
        shop.showCollections.add(collection);
        logIn(author, "secret1");
        Intent intent = new Intent("com.valvovan.app.showlistactivity").putExtra("SHOWLIST_ID", "8");
        // Resolving the action through the package manager proves the manifest maps it to
        // ShowListActivity.
        assertEquals(ShowListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ShowListActivity page = Robolectric.buildActivity(ShowListActivity.class, intent).setup().get();
        waitUntil("collection shown", () -> showsText(page, "一周穿搭") && showsText(page, "七天不重样"));
        RecyclerView shows = page.findViewById(R.id.showlist_show_recycleview);
        // Read without a wait, right after the texts appear, so the shows must already be in the
        // adapter by then.
        assertEquals(1, shows.getAdapter().getItemCount());

        click(page, R.id.page_title_collect_iv);
        ImageView heart = page.findViewById(R.id.page_title_collect_iv);
        // Both the server's collectedBy and the heart drawable are awaited; getCreatedFromResId
        // reports which drawable resource the background was loaded from.
        waitUntil("collected", () -> collection.collectedBy.contains(author.id)
                && shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.module_show_comm_title_heart_foc);
        click(page, R.id.page_title_collect_iv);
        // The second tap must undo the collect; the set is empty because the author was the only
        // collector.
        waitUntil("uncollected", () -> collection.collectedBy.isEmpty());
    }

    /** The share button shows at once: tapped before the collection has come, it does nothing. */
    @Test
    public void shareBeforeTheCollectionHasComeDoesNothing() {
        TestServer.reset();
        // No collection is seeded and no one is logged in, so the share tap below comes before any
        // collection data exists.
        Intent intent = new Intent("com.valvovan.app.showlistactivity").putExtra("SHOWLIST_ID", "8");
        ShowListActivity page = Robolectric.buildActivity(ShowListActivity.class, intent).setup().get();
        click(page, R.id.page_title_share_btn);
        // The page still being open shows that the early share tap neither failed nor closed it.
        assertEquals(false, page.isFinishing());
    }
}
