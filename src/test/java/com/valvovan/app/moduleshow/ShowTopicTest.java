/*
 * A deep-link style test of the topic detail page. It resets the server, adds topic 77 and two
 * shows, and links only one of them to the topic. It then opens the page through its intent action
 * with an int topicId. It expects the topic's text and the linked show to appear, and the other
 * show to stay hidden.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;

import com.valvovan.app.moduleshow.show.view.activity.SShowTopicsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;

/** P1.87: a topic's page, opened the way deep links open it, shows the topic and its shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowTopicTest {

    @Test
    public void topicPageShowsTopicAndItsShows() {
        Shop shop = TestServer.reset();
        Shop.User author = TestServer.addUser("13800000001", "secret1");
        Shop.ShowTopic topic = new Shop.ShowTopic();
        topic.id = "77";
        topic.title = "夏日穿搭";
        topic.content = "晒出你的夏日搭配";
        shop.showTopics.add(topic);
        // postBy returns the new post, so its topic id is set after it has been added to the shop;
        // the second post keeps no topic.
        postBy(author, "话题里的秀").topicId = "77";
        postBy(author, "别处的秀");
        // The extra is the int 77, while the server stores the topic id as the string "77". The
        // page has to bridge the two for the topic to be found.
        Intent intent = new Intent("moduleshow.show.view.activity.SShowTopicsDetailActivity").putExtra("topicId", 77);
        assertEquals(SShowTopicsDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        SShowTopicsDetailActivity page = Robolectric.buildActivity(SShowTopicsDetailActivity.class, intent).setup().get();
        waitUntil("topic shown", () -> showsText(page, "晒出你的夏日搭配") && showsText(page, "话题里的秀"));
        assertEquals(false, showsText(page, "别处的秀"));
    }
}
