/*
 * Exercises the subject detail screen, opened by its action with subjectId 301. The tests cover
 * loading its article and goods, collecting it, posting a comment, and deleting comments with a
 * long press. The local logIn helper sets the server session and also the app's login flag, login
 * state and uid. Each test calls it before building the screen. Results are checked twice: on the
 * page, and directly in the shop's subjectCollects and subjectComments maps.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.moduleshoppingguide.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Shop;
import testsupport.TestServer;
import unnamed.LoginStateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.postLogin;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;

@RunWith(RobolectricTestRunner.class)
public class SubjectDetailTest {

    /** P1.42: a subject opened as the show pages open it: its article and goods, collect, a comment. */
    @Test
    public void subjectShowsItsGoodsAndTakesCollectAndComment() {
        Shop shop = TestServer.reset();
        Shop.User user = TestServer.addUser("13800000042", "pass4242");
        // Login comes before the activity is built, so the collect and comment requests below run
        // as this user.
        logIn(user, "pass4242");
        Intent intent = new Intent().setAction("com.valvovan.app.subjectdetailactivity").putExtra("subjectId", 301);
        Application app = RuntimeEnvironment.getApplication();
        // Resolving the action through the package manager first proves the manifest maps it to
        // this activity; building the activity directly would not test that.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(SubjectDetailActivity.class.getName(), target.activityInfo.name);
        SubjectDetailActivity page = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        waitUntil("the subject's goods", () -> showsText(page.getWindow().getDecorView(), "极光 小牛皮手提包"));
        assertTrue(showsText(page.getWindow().getDecorView(), "极光皮具专场"));

        page.findViewById(R.id.subject_detail_collect).performClick();
        // getOrDefault avoids a null while the subject has no collect set yet, so the wait keeps
        // polling until the server records this user.
        waitUntil("the subject collected", () -> shop.subjectCollects.getOrDefault("301", new java.util.HashSet<>()).contains(user.id));
        waitUntil("the collected state", () -> "已收藏".contentEquals(((TextView) page.findViewById(R.id.subject_detail_collect)).getText()));

        ((EditText) page.findViewById(R.id.subject_detail_comment_edit)).setText("很喜欢\n这个包");
        page.findViewById(R.id.subject_detail_comment_send).performClick();
        waitUntil("the comment shown", () -> showsText(page.findViewById(R.id.subject_detail_comment_list), "很喜欢这个包"));
        // Index 0 is the only comment on a freshly reset subject 301.
        assertEquals("很喜欢这个包", shop.subjectComments.get("301").get(0).content);
    }

    /** Only the user's own comment offers 删除 on a long press; choosing it deletes it on the server and the page. */
    @Test
    public void longPressDeletesOnlyOwnComment() {
        Shop shop = TestServer.reset();
        Shop.User other = TestServer.addUser("13800000043", "pass4343");
        Shop.User user = TestServer.addUser("13800000044", "pass4444");
        // Seeds one comment per user straight into the shop, the other user's first; the content
        // is built from each phone, so the two texts differ.
        for (Shop.User author : new Shop.User[]{other, user}) {
            Shop.Comment c = new Shop.Comment();
            c.id = shop.newId();
            c.userId = author.id;
            c.content = "评论" + author.phone;
            c.time = Shop.now();
            // computeIfAbsent creates the list for subject 301 on first use, so both comments end
            // up in the same list.
            shop.subjectComments.computeIfAbsent("301", k -> new java.util.ArrayList<>()).add(c);
        }
        logIn(user, "pass4444");
        Intent intent = new Intent().setAction("com.valvovan.app.subjectdetailactivity").putExtra("subjectId", 301);
        SubjectDetailActivity page = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().get();
        android.widget.ListView list = page.findViewById(R.id.subject_detail_comment_list);
        // Both seeded comments must be in the adapter before any position is used.
        waitUntil("the comments", () -> list.getAdapter().getCount() == 2);
        // Newest first: the user's own comment, then the other's.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // Position 0 is the user's own comment; this long press must open the choice dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView choices = dialog.findViewById(R.id.because_listview);
        // The first row is rendered through the adapter to read its text, because the dialog list
        // may not have laid out its rows.
        assertTrue(showsText(choices.getAdapter().getView(0, null, choices), "删除"));
        // Choosing row 0 sends the delete; the wait below sees the list shrink once the server
        // answers.
        choices.performItemClick(null, 0, 0);
        waitUntil("the comment deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals(1, shop.subjectComments.get("301").size());
        // The comment left on the server is the other user's, so only the user's own comment was
        // deleted.
        assertEquals(other.id, shop.subjectComments.get("301").get(0).userId);
    }

    /**
     * Logs in on the test server, then sets the app's login flag, login status and uid to match,
     * so the app state agrees with the server session before a screen is built.
     */
    static void logIn(Shop.User user, String password) {
        postLogin(user.phone, password);
        LoginStateUtil.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        BaseXiuApplication.getAppInstance().setIsLogin(true);
        BaseXiuApplication.getAppInstance().setUid(user.id);
    }

}
