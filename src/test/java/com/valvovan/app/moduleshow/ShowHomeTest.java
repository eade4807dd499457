/*
 * Robolectric tests of the show tab of the main activity, run against the test server. Each test
 * posts shows and builds MainActivity from its action. It then switches to the show tab and waits
 * until the fragment manager holds the tab's fragment under the tag "tab" plus the tab constant.
 * The pager's pages are then searched for the RecyclerView whose adapter type marks the feed
 * wanted, recommend or follow, rather than picked by child index. The follow test also checks that
 * the follow feed holds only the shows of followed users.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.moduleshow.newShow.adapter.SNewFollowAdapter;
import com.valvovan.app.moduleshow.newShow.adapter.SNewShowRecommendAdapter;
import com.valvovan.app.moduleshow.newShow.ui.ShowFragment;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.valvovan.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.78: the show tab of the main screen lists the community's shows (recommended feed). */
@RunWith(RobolectricTestRunner.class)
public class ShowHomeTest {
    private Shop.User author;

    @Before
    public void setUp() {
        TestServer.reset();
        // Each test adds its own posts, and some add more users, on top of this single author.
        author = TestServer.addUser("13800000001", "secret1");
    }

    @Test
    public void showTabListsPublishedShows() {
        // The two posts are made in order, so the second is the newer one.
        postBy(author, "第一条秀");
        postBy(author, "最新的秀");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        main.switchTab(MainActivity.TAB_SHOW);
        // The fragment may be attached after switchTab returns, so the test waits for the tag
        // lookup to succeed before fetching the fragment. The "tab" prefix plus the constant must
        // match the tag MainActivity gives it.
        waitUntil("show tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW);
        assertTrue(tab instanceof ShowFragment);
        // The newest show heads the women's (first) tab.
        waitUntil("feed shown", () -> showsText(tab.getView(), "最新的秀"));
    }

    /** Tapping the avatar on the last show of the feed opens its author's page. */
    @Test
    public void lastShowsAvatarOpensAuthorsPage() {
        postBy(author, "唯一的秀");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        main.switchTab(MainActivity.TAB_SHOW);
        waitUntil("show tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW);
        // Waiting for the show text means the rows are bound before view holders are looked up
        // below.
        waitUntil("feed shown", () -> showsText(tab.getView(), "唯一的秀"));
        ViewGroup pages = (ViewGroup) tab.getView().findViewById(R.id.show_pager);
        RecyclerView.ViewHolder row = null;
        // The loop stops at the first page whose list uses the recommend adapter and has a holder
        // at position 1. If none does, row stays null and the click below throws, failing the
        // test.
        for (int i = 0; i < pages.getChildCount() && row == null; i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.show_list_recyclerView);
            if (list != null && list.getAdapter() instanceof SNewShowRecommendAdapter) {
                // The test expects the single show's row at adapter position 1, not 0.
                row = list.findViewHolderForAdapterPosition(1);
            }
        }
        row.itemView.findViewById(R.id.s_new_recommend_show_normal_round_img).performClick();
        Intent started = nextStarted();
        assertEquals(SUserCenterActivity.class.getName(), started.getComponent().getClassName());
        // The author's id travels as the "user_id" extra, the same key the publish test uses to
        // open the user centre.
        assertEquals(author.id, started.getStringExtra("user_id"));
    }

    /** The follow tab lists the shows of the users the signed-in user follows, and only those. */
    @Test
    public void followTabListsFollowedUsersShows() {
        Shop.User other = TestServer.addUser("13800000003", "secret3");
        Shop.User viewer = TestServer.addUser("13800000002", "secret2");
        // The follow is written straight into the server's user object, so no follow screen takes
        // part; other stays unfollowed.
        viewer.follows.add(author.id);
        postBy(author, "关注的人的秀");
        postBy(other, "没关注的人的秀");
        ShowScreens.logIn(viewer, "secret2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent("com.valvovan.app.mainactivity")).setup().get();
        main.switchTab(MainActivity.TAB_SHOW);
        waitUntil("show tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW) != null);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + MainActivity.TAB_SHOW);
        ViewGroup tabs = (ViewGroup) tab.getView().findViewById(R.id.comm_category_menu_pager);
        // Waiting for the unfollowed author's show on the first tab makes sure the tab strip is
        // built before its children are read.
        waitUntil("women tab loaded", () -> showsText(tab.getView(), "没关注的人的秀"));
        // The strip titles its pages; the follow tab is tapped by its title.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each child of the strip is cast to TextView, so a child of any other type would
            // throw ClassCastException here.
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("女生", "男生", "话题", "关注"), titles);
        // The tab is found by its title's index, which the assertion above has already pinned to
        // the fourth child.
        tabs.getChildAt(titles.indexOf("关注")).performClick();
        ViewGroup pages = (ViewGroup) tab.getView().findViewById(R.id.show_pager);
        // The follow page's list may not exist yet, so the condition is false while followList
        // returns null. The negative check proves that the unfollowed author's show is kept out of
        // that list.
        waitUntil("follow feed shown", () -> {
            View followList = followList(pages);
            return followList != null && showsText(followList, "关注的人的秀") && !showsText(followList, "没关注的人的秀");
        });
    }

    /** The list of the pager whose rows come from the follow feed's adapter. */
    private static View followList(ViewGroup pages) {
        // Returns the first page list backed by the follow adapter, or null when no page holds one
        // yet.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pages.getChildAt(i).findViewById(R.id.show_list_recyclerView);
            if (list != null && list.getAdapter() instanceof SNewFollowAdapter) {
                return list;
            }
        }
        return null;
    }
}
