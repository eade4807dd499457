/*
 * A Robolectric test of the message centre. It logs a user in, adds a message of category "2" on
 * the test server and opens the centre. It waits for four category rows and checks that row 1 is
 * the logistics category. Clicking that row must start the category list with categoryId 2, and
 * the server must then mark the message read.
 */
package com.valvovan.app.moduleothers.message;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.MessageCategorylistActivity;
import com.valvovan.app.moduleothers.other.message.MessageCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import shopserver.MineApi;
import shopserver.Shop;
import testsupport.TestServer;

import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.95: the message centre lists the categories with unread messages and opens a category. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    private Shop shop;

    @Before
    public void setUp() {
        shop = TestServer.reset();
    }

    @Test
    public void listsCategoriesAndMarksOpenedCategoryRead() {
        Shop.User user = logIn("13800000061");
        // Keeps the server's map for the message so the test can watch its "read" flag change.
        Map<String, Object> msg = MineApi.addMessage(shop, user, "2", "您的包裹已发出", "顺丰 SF123");
        Intent intent = new Intent("moduleothers.other.message.MessageCenterActivity").setClass(RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.message_center_list);
        // Categories come from the server, so the wait is for exactly four rows.
        waitUntil("categories", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Gives the list a 480 by 2000 size before its row views are built.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.message_center_item_name);
        assertEquals("物流消息", name.getText().toString());

        // Clicks position 1 with a freshly built row view as the clicked view.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent started = nextStarted();
        assertEquals(MessageCategorylistActivity.class.getName(), started.getComponent().getClassName());
        // categoryId travels as an int extra; a missing extra would read as 0 and fail here.
        assertEquals(2, started.getIntExtra("categoryId", 0));
        // Marking the message read happens on the server after the click, so it is polled.
        waitUntil("read on server", () -> Boolean.TRUE.equals(msg.get("read")));
        assertTrue(true);
    }
}
