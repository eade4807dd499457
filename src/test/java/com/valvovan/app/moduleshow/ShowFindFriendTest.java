/*
 * Robolectric tests drive the find-friends screen against an in-process test server. setUp resets
 * the server, registers two users and gives the second one a post. Each test logs in, or
 * deliberately does not, and opens the screen through its intent action. It then waits for the
 * lists that fill asynchronously, clicks a row's follow button and checks the follows set held on
 * the server's user object. The contacts test walks from the find-friends screen to the upload
 * screen to the friend list, building each activity from the intent the previous one started.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.valvovan.app.moduleshow.show.view.activity.sUerCenter.SUserFindFriendActivity;
import com.valvovan.app.moduleshow.show.view.activity.sUerCenter.SUserFriendListActivity;
import com.valvovan.app.moduleshow.show.view.activity.sUerCenter.SUserUploadPhoneFriendActivity;

import org.junit.Before;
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
import static testsupport.Screens.provide;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.91 finding friends: users recommended to follow, and the friends in the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class ShowFindFriendTest {
    private Shop.User me;
    private Shop.User friend;

    @Before
    public void setUp() {
        // Reset comes first so that users and posts left by an earlier test cannot change the
        // recommendation count asserted below.
        TestServer.reset();
        me = TestServer.addUser("13800000001", "secret1");
        friend = TestServer.addUser("13800000002", "secret2");
        // The tests then expect friend to be the one recommended user when me opens the screen.
        postBy(friend, "好友的秀");
    }

    /** Opened the way the deep link opens it. */
    private SUserFindFriendActivity openFindFriends() {
        Intent intent = new Intent("moduleshow.show.view.activity.sUerCenter.SUserFindFriendActivity");
        // Resolving the implicit intent through the package manager checks that the manifest maps
        // this action to the activity, which building the activity by class alone would not prove.
        assertEquals(SUserFindFriendActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(SUserFindFriendActivity.class, intent).setup().get();
    }

    @Test
    public void recommendedUserIsFollowed() {
        logIn(me, "secret1");
        SUserFindFriendActivity page = openFindFriends();
        ListView recommended = (ListView) page.findViewById(R.id.find_friend_like_list);
        // The adapter is set asynchronously, so the wait checks both that it exists and that
        // friend's nickname is rendered before any count or click is made.
        waitUntil("recommended users listed", () -> recommended.getAdapter() != null && showsText(page, friend.nickName));
        assertEquals(1, recommended.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row bound to position 0, so the follow
        // button's handler runs even though that row is never attached to the list.
        recommended.getAdapter().getView(0, null, recommended).findViewById(R.id.s_brand_follow_user_list_btn).performClick();
        waitUntil("followed", () -> me.follows.contains(friend.id));
    }

    @Test
    public void phoneContactsWhoShowCanBeFollowed() {
        // Two contacts are served: one whose number is friend's phone, and one whose number
        // belongs to no registered user; the friend list is expected to show both.
        provide(ContactsContract.AUTHORITY, null, new Object[]{"老同学", friend.phone}, new Object[]{"邻居", "13900000009"});
        logIn(me, "secret1");
        SUserFindFriendActivity page = openFindFriends();
        waitUntil("status loaded", () -> page.findViewById(R.id.find_friend_like_list).isShown()
                && ((ListView) page.findViewById(R.id.find_friend_like_list)).getAdapter() != null);
        click(page, R.id.phone_contacts_layout);
        // The contacts row starts the upload screen for a result, so its intent is taken from the
        // started-for-result queue.
        Intent uploadIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SUserUploadPhoneFriendActivity.class.getName(), uploadIntent.getComponent().getClassName());
        SUserUploadPhoneFriendActivity upload = Robolectric.buildActivity(SUserUploadPhoneFriendActivity.class, uploadIntent).setup().get();
        click(upload, R.id.s_upload_phone_button);
        // The upload screen finishing is the sign that the upload is done; the friend-list intent
        // it started is read only after that.
        waitUntil("contacts uploaded", upload::isFinishing);

        Intent listIntent = shadowOf(upload).getNextStartedActivity();
        SUserFriendListActivity list = Robolectric.buildActivity(SUserFriendListActivity.class, listIntent).setup().get();
        waitUntil("friends listed", () -> showsText(list, friend.nickName) && showsText(list, "邻居"));
        ListView friends = (ListView) list.findViewById(R.id.s_user_friend_list);
        // On this list the follow button is taken from position 1, unlike position 0 on the
        // recommended list, so the test relies on friend's row being second here.
        friends.getAdapter().getView(1, null, friends).findViewById(R.id.s_brand_follow_user_list_btn).performClick();
        waitUntil("followed", () -> me.follows.contains(friend.id));
    }

    /** Without login a recommended user cannot be followed: the login page opens instead. */
    @Test
    public void followWithoutLoginAsksToLogIn() {
        SUserFindFriendActivity page = openFindFriends();
        ListView recommended = (ListView) page.findViewById(R.id.find_friend_like_list);
        waitUntil("recommended users listed", () -> recommended.getAdapter() != null && showsText(page, friend.nickName));
        recommended.getAdapter().getView(0, null, recommended).findViewById(R.id.s_brand_follow_user_list_btn).performClick();
        // The login start is read from the application-wide queue of started activities rather
        // than from the page.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.valvovan.app.modulelogin.view.activity.LoginHomeActivity", login.getComponent().getClassName());
        // Both follow sets must stay empty: opening the login page must not also record a follow
        // in either direction.
        assertTrue(me.follows.isEmpty() && friend.follows.isEmpty());
    }
}
