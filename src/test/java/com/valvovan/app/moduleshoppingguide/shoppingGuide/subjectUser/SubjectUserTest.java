/*
 * Tests the screen that lists a subject author's subjects. The first test makes a new user the
 * author of topic 301 and opens the subject detail by action. It clicks the row holding the author
 * name and checks that the started intent targets the author list and carries the author's id. It
 * then builds the list from that same intent and waits for the author's subject and nickname. The
 * second test opens the list for an unknown id and expects the server's refusal as a toast.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectUser;

import android.content.Intent;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.SubjectDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Shop;
import testsupport.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class SubjectUserTest {

    /** P1.43: the author row of a subject opens the author's subject list. */
    @Test
    public void authorRowOpensTheAuthorsSubjects() {
        Shop shop = TestServer.reset();
        Shop.User author = TestServer.addUser("13800000045", "pass4545");
        author.nickName = "小编";
        // Making the new user the author of topic 301 is what gives the detail page this user's
        // name and id to show.
        shop.topic("301").authorId = author.id;
        // subjectId is put as an int here, while the author screen's userId is read back as a
        // String below.
        Intent intent = new Intent().setAction("com.valvovan.app.subjectdetailactivity").putExtra("subjectId", 301);
        SubjectDetailActivity detail = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        waitUntil("the author row", () -> detail.findViewById(R.id.subject_detail_user_name) != null);
        ((android.view.View) detail.findViewById(R.id.subject_detail_user_name).getParent().getParent()).performClick();
        // The application's shadow records the activity started by the row click; the intent is
        // taken from there, not built by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubjectUserActivity.class.getName(), next.getComponent().getClassName());
        // author.id is compared as a String, so userId must be a String extra in the started
        // intent.
        assertEquals(author.id, next.getStringExtra("userId"));

        // Building from the captured intent checks that the screen works with exactly what the
        // detail page sends.
        SubjectUserActivity page = Robolectric.buildActivity(SubjectUserActivity.class, next).setup().get();
        waitUntil("the author's subjects", () -> showsText(page.getWindow().getDecorView(), "极光皮具专场"));
        assertTrue(showsText(page.getWindow().getDecorView(), "小编"));
    }

    /** A list the server refuses says why, not a blank page. */
    @Test
    public void refusedListSaysWhy() {
        TestServer.reset();
        Robolectric.buildActivity(SubjectUserActivity.class, new Intent().putExtra("userId", "nobody")).setup();
        // The refusal comes back asynchronously, so the latest toast is polled until it shows the
        // server's message.
        waitUntil("the server's answer", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
