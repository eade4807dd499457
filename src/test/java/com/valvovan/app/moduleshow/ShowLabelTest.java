/*
 * A single Robolectric test builds a label on the test server that holds one of the author's two
 * posts. It opens the label page by its action, passing the label id as the "LABLE_ID" extra, and
 * checks that the list has only that show plus a header row. It then taps the follow button, waits
 * for its text to change and checks that the server recorded the author among the label's
 * followers.
 */
package com.valvovan.app.moduleshow;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvovan.app.moduleshow.lableAttention.LableActivity;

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
import static org.junit.Assert.assertTrue;

/** P1.79: a label's page, opened by its action, lists the label's shows; following it counts once. */
@RunWith(RobolectricTestRunner.class)
public class ShowLabelTest {

    @Test
    public void labelPageListsItsShowsAndFollows() {
        // reset returns the server's Shop, which the test changes directly to add the label.
        Shop shop = TestServer.reset();
        Shop.User author = TestServer.addUser("13800000001", "secret1");
        Shop.ShowLabel label = new Shop.ShowLabel();
        label.id = "31";
        label.title = "通勤风";
        // Only the first post's id goes into the label; the second post exists so that a count of
        // 2 shows unlabelled posts are left out.
        label.showIds.add(postBy(author, "标签里的秀").id);
        postBy(author, "别处的秀");
        shop.showLabels.add(label);
        logIn(author, "secret1");
        Intent intent = new Intent("com.valvovan.app.lableactivity").putExtra("LABLE_ID", "31");
        assertEquals(LableActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        LableActivity page = Robolectric.buildActivity(LableActivity.class, intent).setup().get();
        // The wait also requires the not-yet-followed button text, so the count and the click
        // happen only after the label's data is loaded.
        waitUntil("label shown", () -> showsText(page, "通勤风") && showsText(page, "+关注"));
        RecyclerView shows = page.findViewById(R.id.lableattention_show_recycleview);
        assertEquals(2, shows.getAdapter().getItemCount()); // the header row and the one show

        click(page, R.id.page_title_attention);
        TextView follow = page.findViewById(R.id.page_title_attention);
        // contentEquals compares against the CharSequence from getText without first turning it
        // into a String.
        waitUntil("followed", () -> "已关注".contentEquals(follow.getText()));
        assertTrue(label.concernedBy.contains(author.id));
    }
}
