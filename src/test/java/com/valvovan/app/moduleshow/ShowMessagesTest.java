/*
 * A Robolectric test seeds the test server with two messages for the author. One is a comment from
 * viewer linked to the author's post; the other is a notice with no sender, linked to a web page.
 * The message screen is reached through the show module got from the module manager. The test then
 * checks that the notice opens the HTML5 page activity, that the comment appears on the child
 * list, and that the long-press menu deletes it, leaving only the notice on the server.
 */
package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valvovan.app.moduleshow.show.view.activity.SXiuKeMessageActivity;
import com.valvovan.app.moduleshow.show.view.activity.SXiuKeMessageChildActivity;
import com.valvovan.app.moduleothers.other.html5.StanderHtml5PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import framework.loader.ModuleOperator;
import shopserver.Shop;
import testsupport.TestServer;
import unnamed.ShowModule;

import static com.valvovan.app.moduleshow.ShowScreens.click;
import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** P1.92: the community messages (opened through the show module), listed until deleted. */
@RunWith(RobolectricTestRunner.class)
public class ShowMessagesTest {

    @Test
    public void commentMessageIsListedUntilDeleted() {
        Shop shop = TestServer.reset();
        Shop.User author = TestServer.addUser("13800000001", "secret1");
        Shop.User viewer = TestServer.addUser("13800000002", "secret2");
        Shop.Post post = postBy(author, "我的秀");
        Shop.Message message;
        // The messages are created and filled while the shop's monitor is held, so server code
        // that synchronizes on the shop cannot see one half set.
        synchronized (shop) {
            message = shop.message(viewer.id, author.id, "拍得真好");
            message.serviceType = 203;
            message.link = post.id;
            Shop.Message notice = shop.message(null, author.id, "社区活动");
            notice.serviceType = 121;
            notice.link = "https://m.store.example/help/about.html";
        }
        logIn(author, "secret1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShowModule module = (ShowModule) ModuleOperator.getModuleManager().getModule("show", ShowModule.class);
        // show starts an activity from a plain host activity; that intent is captured and used to
        // build the message screen.
        module.show(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        SXiuKeMessageActivity messages = Robolectric.buildActivity(SXiuKeMessageActivity.class, opened).setup().get();
        waitUntil("my messages", () -> messages.findViewById(R.id.mymsg_comment_layout) != null);
        ListView notices = (ListView) messages.findViewById(R.id.s_msg_lv);
        waitUntil("notice listed", () -> notices.getAdapter() != null);
        // Row 0 of this screen's list is taken to be the notice. Resolving the started intent
        // through the package manager checks which activity it reaches even if the intent is
        // implicit.
        notices.getAdapter().getView(0, null, notices).performClick();
        assertEquals(StanderHtml5PageActivity.class.getName(), messages.getPackageManager()
                .resolveActivity(shadowOf(messages).getNextStartedActivity(), 0).activityInfo.name);
        click(messages, R.id.mymsg_comment_layout);
        Intent list = shadowOf(messages).getNextStartedActivity();
        SXiuKeMessageChildActivity comments = Robolectric.buildActivity(SXiuKeMessageChildActivity.class, list).setup().get();
        waitUntil("message listed", () -> showsText(comments, "拍得真好"));
        ListView rows = (ListView) comments.findViewById(R.id.s_msg_lv);
        // A long press on the comment row opens a dialog, and item 0 of its list is the delete
        // choice the test relies on.
        rows.getAdapter().getView(0, null, rows).performLongClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.because_listview);
        menu.performItemClick(null, 0, 0);
        // The wait checks that this exact message is gone; the size check then shows that the
        // notice survived.
        waitUntil("message deleted", () -> !shop.messages.contains(message));
        assertEquals(1, shop.messages.size());
    }
}
