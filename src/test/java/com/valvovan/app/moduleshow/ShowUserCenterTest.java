/*
 * Tests for a user's show centre, a user's follow list and the show module, driven against the
 * test server. setUp resets the shop and adds the author whose centre and lists are viewed. The
 * centre and follow tests log in as a second user, so they watch another person's page. The pages
 * are opened by intent, and each test checks what a tap starts through Robolectric's record of
 * started activities.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;
import com.valvovan.app.moduleshow.show.view.activity.sUerCenter.SUserRelationShipListActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.valvovan.activity.SearchActivity;

import framework.loader.ModuleOperator;
import shopserver.Shop;
import testsupport.TestServer;
import unnamed.ShowModule;

import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** P1.89 a user's show centre (profile, counts, shows) and P1.108 the show module other parts reach. */
@RunWith(RobolectricTestRunner.class)
public class ShowUserCenterTest {
    private Shop.User author;

    /**
     * Only the author is made here. Each test adds the viewer itself, since the module test needs
     * no login at all.
     */
    @Before
    public void setUp() {
        TestServer.reset();
        author = TestServer.addUser("13800000001", "secret1");
    }

    @Test
    public void userCentreShowsProfileAndShows() {
        Shop.Post post = postBy(author, "我的秀");
        // The viewer is a different user from the author, so the centre is shown as seen by
        // someone else.
        logIn(TestServer.addUser("13800000002", "secret2"), "secret2");
        Intent intent = new Intent("moduleshow.show.view.activity.SUserCenterActivity").putExtra("user_id", author.id);
        assertEquals(SUserCenterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SUserCenterActivity centre = Robolectric.buildActivity(SUserCenterActivity.class, intent).setup().get();
        // "秀：1" is the show count for the author's single post. Both texts must appear before the
        // grid is checked.
        waitUntil("profile shown", () -> showsText(centre, author.nickName) && showsText(centre, "秀：1"));
        GridView grid = (GridView) centre.findViewById(R.id.s_user_home_show_grid);
        waitUntil("shows listed", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Intent opened = shadowOf(centre).getNextStartedActivity();
        assertEquals(SDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The detail page gets the show id as an int extra, parsed from the server's string id.
        assertEquals(Integer.parseInt(post.id), opened.getIntExtra("SHOW_ID", 0));
    }

    /** P1.90: a user's follows, with a follow button for each; a follow counts once. */
    @Test
    public void followFromAUsersFollowList() {
        Shop.User third = TestServer.addUser("13800000003", "secret3");
        // The author follows the third user, so that user is the only row on the follows list
        // (relationship_type 1).
        author.follows.add(third.id);
        Shop.User viewer = TestServer.addUser("13800000002", "secret2");
        logIn(viewer, "secret2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SUserRelationShipListActivity.class)
                .putExtra("user_id", author.id).putExtra("relationship_type", 1);
        SUserRelationShipListActivity list = Robolectric.buildActivity(SUserRelationShipListActivity.class, intent).setup().get();
        waitUntil("follows listed", () -> showsText(list, third.nickName) && showsText(list, "+关注"));
        ListView users = (ListView) list.findViewById(R.id.s_user_list_view);
        // The row is built straight from the adapter at position 0 and its button is clicked. This
        // does not depend on the list having laid out its children.
        users.getAdapter().getView(0, null, users).findViewById(R.id.s_brand_follow_user_list_btn).performClick();
        waitUntil("followed", () -> viewer.follows.contains(third.id));
        // A size of exactly 1 checks that the tap added the follow once, with no duplicate.
        assertEquals(1, viewer.follows.size());

        // The more button opens a popup menu. Item 1 of that menu is expected to start the search
        // page.
        list.findViewById(R.id.press_more_btn).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comm_pop_menu_list)).performItemClick(null, 1, 1);
        assertEquals(SearchActivity.class.getName(), list.getPackageManager()
                .resolveActivity(shadowOf(list).getNextStartedActivity(), 0).activityInfo.name);
    }

    @Test
    public void showModuleOpensShowDetail() {
        // The module is looked up by the name "show" and cast to ShowModule. openShowDetail takes
        // a string id and must pass it on as the int SHOW_ID.
        ShowModule module = (ShowModule) ModuleOperator.getModuleManager().getModule("show", ShowModule.class);
        assertNotNull(module);
        module.openShowDetail(RuntimeEnvironment.getApplication(), "1234");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1234, opened.getIntExtra("SHOW_ID", 0));
    }
}
