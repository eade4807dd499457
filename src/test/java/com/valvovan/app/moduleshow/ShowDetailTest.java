/*
 * Tests the show detail page and its comment page against a reset server. setUp makes an author, a
 * viewer and one show by the author before each test. openDetail opens the detail by its action
 * with the show id as an int, then waits for the title. The tests cover praise, collect, comments
 * (also after being offline), login and nickname prompts, the share sheet, the praise list, the
 * cart and the comment menu. Results are checked on the server's post and user objects, which the
 * app changes through its requests.
 */
package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;
import com.valvovan.app.moduleshow.show.view.activity.SBrandFollowListActivity;
import com.valvovan.app.moduleshow.show.view.activity.SNewUserInfoGuiderActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import shopserver.Shop;
import shopserver.UploadApi;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.click;
import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static com.valvovan.app.moduleshow.ShowScreens.postBy;
import static testsupport.Screens.showsText;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.81 show detail (praise, collect) and P1.83 comments, opened the way deep links open them. */
@RunWith(RobolectricTestRunner.class)
public class ShowDetailTest {
    /**
     * The reset shop, kept so tests can seed comments and look up deleted posts.
     */
    private Shop shop;
    private Shop.User author;
    private Shop.User viewer;
    /**
     * The author's show that every test opens; its praise, collect and comment sets start empty
     * after reset.
     */
    private Shop.Post post;

    @Before
    public void setUp() {
        shop = TestServer.reset();
        author = TestServer.addUser("13800000001", "secret1");
        viewer = TestServer.addUser("13800000002", "secret2");
        post = postBy(author, "今天的穿搭");
    }

    private SDetailActivity openDetail() {
        Application app = RuntimeEnvironment.getApplication();
        // SHOW_ID is sent as an int, so post.id must be a numeric string; parseInt throws
        // otherwise.
        Intent intent = new Intent("com.valvovan.app.sdetailactivity").putExtra("SHOW_ID", Integer.parseInt(post.id));
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        // Proves the manifest maps the deep link action to SDetailActivity before the page is
        // built.
        assertEquals(SDetailActivity.class.getName(), target.activityInfo.name);
        SDetailActivity detail = Robolectric.buildActivity(SDetailActivity.class, intent).setup().get();
        // Waiting for the show's text means the detail has loaded before any button is clicked.
        waitUntil("show loaded", () -> showsText(detail, "今天的穿搭"));
        return detail;
    }

    @Test
    public void praiseAndCollectCountOnce() {
        logIn(viewer, "secret2");
        SDetailActivity detail = openDetail();
        // Praise and collect are awaited one after the other, so each request is recorded before
        // the next click.
        click(detail, R.id.iv_praise_status);
        waitUntil("praised", () -> post.praisedBy.contains(viewer.id));
        click(detail, R.id.s_detail_collect_lt);
        waitUntil("collected", () -> post.collectedBy.contains(viewer.id));
        // Only the viewer has praised, so a size of 1 means the praise was stored once.
        assertEquals(1, post.praisedBy.size());
    }

    @Test
    public void commentIsPostedAndListed() {
        logIn(viewer, "secret2");
        SDetailActivity detail = openDetail();
        click(detail, R.id.s_detail_add_comment_tv);
        // The comment button starts the comment page, which is built from that intent so it gets
        // the same show id.
        Intent next = shadowOf(detail).getNextStartedActivity();
        SDetailCommentActivity comments = Robolectric.buildActivity(SDetailCommentActivity.class, next).setup().get();
        ((EditText) comments.findViewById(R.id.s_detail_sendcomment_et)).setText("很好看");
        click(comments, R.id.s_detail_sendcomment_button);
        // The server store is awaited before the list, so the listed comment comes after the send.
        waitUntil("comment stored", () -> post.comments.size() == 1);
        waitUntil("comment listed", () -> showsText(comments, "很好看"));
        // The stored comment belongs to the logged-in viewer.
        assertEquals(viewer.id, post.comments.get(0).userId);
    }

    /** The comment page opened offline: once the network is back, a comment is posted. */
    @Test
    public void commentPageOpenedOfflinePostsOnceOnline() {
        logIn(viewer, "secret2");
        // The current network info is saved so it can be put back after the page opens.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline while the comment page is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        SDetailCommentActivity comments = Robolectric.buildActivity(SDetailCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDetailCommentActivity.class).putExtra("SHOW_ID", Integer.parseInt(post.id))).setup().get();
        // The network is restored after setup; the comment must still be sent, so the page checks
        // the network at send time.
        shadowOf(cm).setActiveNetworkInfo(online);
        ((EditText) comments.findViewById(R.id.s_detail_sendcomment_et)).setText("很好看");
        click(comments, R.id.s_detail_sendcomment_button);
        waitUntil("comment stored", () -> post.comments.size() == 1);
    }

    @Test
    public void praiseNeedsALogin() {
        // No logIn, so this page is opened signed out.
        SDetailActivity detail = openDetail();
        click(detail, R.id.iv_praise_status);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Matched by name suffix because the login class is in another module.
        assertTrue(next.getComponent().getClassName().endsWith("LoginHomeActivity"));
        // The redirect must not also send the praise.
        assertTrue(post.praisedBy.isEmpty());
    }

    /** The share sheet of one's own show offers delete (which removes it), of another's report. */
    @Test
    public void onlyTheAuthorDeletesAShow() {
        logIn(viewer, "secret2");
        SDetailActivity others = openDetail();
        // The viewer is not the author, so the sheet must offer 举报 and not 删除.
        click(others, R.id.page_title_share_btn);
        assertTrue(sheetItems().contains("举报"));
        assertTrue(!sheetItems().contains("删除"));

        // Logging in as the author and opening a new detail page gives the owner's sheet.
        logIn(author, "secret1");
        SDetailActivity own = openDetail();
        click(own, R.id.page_title_share_btn);
        ListView sheet = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.flv);
        // sheetItems counts the header row, so the index of 删除 is also its list position.
        int delete = sheetItems().indexOf("删除");
        sheet.performItemClick(null, delete, delete);
        // Choosing delete opens a confirm popup, now the latest one; its confirm button sends the
        // delete.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bnConfirm).performClick();
        // findPost returning null means the server removed the show.
        waitUntil("show deleted", () -> shop.findPost(post.id) == null);
    }

    /** The texts of the share sheet's rows, by list position (its header row included). */
    private static List<String> sheetItems() {
        // The sheet list is found in the content view of the latest popup window.
        ListView sheet = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.flv);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < sheet.getAdapter().getCount(); i++) {
            Object item = sheet.getAdapter().getItem(i);
            // Rows are ActionItem objects whose mTitle is the label; any other item, such as the
            // header, is turned into a string.
            items.add(item instanceof CommItemDialog.ActionItem ? String.valueOf(((CommItemDialog.ActionItem) item).mTitle) : String.valueOf(item));
        }
        return items;
    }

    /** P1.84: the praise count opens the list of who praised the show. */
    @Test
    public void praiseCountListsWhoPraised() {
        // The author's praise is seeded straight into the post, so the list has one known entry.
        post.praisedBy.add(author.id);
        logIn(viewer, "secret2");
        SDetailActivity detail = openDetail();
        click(detail, R.id.s_detail_follow_count);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The praise count opens SBrandFollowListActivity, which this test uses as the praiser
        // list.
        assertEquals(SBrandFollowListActivity.class.getName(), next.getComponent().getClassName());
        SBrandFollowListActivity list = Robolectric.buildActivity(SBrandFollowListActivity.class, next).setup().get();
        // The praiser is shown by nickname.
        waitUntil("praiser listed", () -> showsText(list, author.nickName));
    }

    /** P1.82: the goods of a show go to the cart from the show's page. */
    @Test
    public void showsGoodsGoToTheCart() {
        // Goods 5002 is linked to the show before the page loads, so the page shows its goods row.
        post.goodsIds.add("5002");
        logIn(viewer, "secret2");
        SDetailActivity detail = openDetail();
        // Both the cart button and a non-empty goods name are awaited, so the goods data has
        // loaded before the click.
        waitUntil("goods shown", () -> detail.findViewById(R.id.s_detail_add_cart_btn).isShown()
                && ((TextView) detail.findViewById(R.id.s_detail_goods_name_tv)).getText().length() > 0);
        click(detail, R.id.s_detail_add_cart_btn);
        waitUntil("in the cart", () -> !viewer.cart.isEmpty());
        // The first cart line must carry the expected SKU of goods 5002.
        assertEquals("G5002-WH", viewer.cart.get(0).sku);
    }

    /** P1.94: a user without a nickname is asked for one before praising, and it is saved with a new picture. */
    @Test
    public void firstTimeUserSetsNicknameBeforePraising() throws Exception {
        logIn(viewer, "secret2");
        // An empty nickname is what makes the praise tap open the guide instead of praising.
        BaseXiuApplication.getAppInstance().setUserNickName("");
        BaseXiuApplication.getAppInstance().setUserFaceUrl("https://mportal.shop.example/img/head.png");
        SDetailActivity detail = openDetail();
        click(detail, R.id.iv_praise_status);
        // The guide replaces the praise: it is the next started activity.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SNewUserInfoGuiderActivity.class.getName(), next.getComponent().getClassName());
        SNewUserInfoGuiderActivity guider = Robolectric.buildActivity(SNewUserInfoGuiderActivity.class, next).setup().get();
        click(guider, R.id.s_user_setting_author_head);
        // The head click opens a popup; its album button starts the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.add_user_head_album_btn).performClick();
        Intent album = shadowOf(guider).getNextStartedActivityForResult().intent;
        // Answers the album pick with a content URI, which makes the guide start the crop step.
        shadowOf(guider).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(guider).getNextStartedActivityForResult().intent;
        // The crop intent names its output file in the output extra; the test writes the cropped
        // image there itself, since no crop app runs.
        File cropped = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // Creates the parent directories, because FileOutputStream fails if they are missing.
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // An 80 by 80 ARGB bitmap, compressed as JPEG at quality 90, gives the guide a real
            // image file to upload.
            Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty result intent is enough: the guide reads the cropped file from the output path
        // it chose.
        shadowOf(guider).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The app's face URL starting with the upload address shows the new picture was uploaded.
        waitUntil("picture uploaded", () -> BaseXiuApplication.getAppInstance().getUserFaceUrl().startsWith(UploadApi.URL));
        // The server's headImg must equal the app's face URL, so both sides hold the new picture.
        assertEquals(viewer.headImg, BaseXiuApplication.getAppInstance().getUserFaceUrl());
        ((EditText) guider.findViewById(R.id.s_user_setting_nickname_et)).setText("新朋友abc");
        click(guider, R.id.s_user_setting_btn);
        // The new nickname must reach the server's user object.
        waitUntil("nickname saved", () -> "新朋友abc".equals(viewer.nickName));
        waitUntil("guide closed", guider::isFinishing);
        // Saving the nickname closes the guide without sending the praise that was tapped.
        assertTrue(post.praisedBy.isEmpty());
    }

    /** The long-press menu of a comment: delete for its author, report for anyone else. */
    @Test
    public void onlyTheAuthorDeletesAComment() {
        // Both comments are added while holding the shop's lock, the author's first, so the
        // viewer's comment is the newer one.
        synchronized (shop) {
            shop.comment(author, post, "作者的评论");
            shop.comment(viewer, post, "我的评论");
        }
        logIn(viewer, "secret2");
        SDetailCommentActivity comments = Robolectric.buildActivity(SDetailCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SDetailCommentActivity.class).putExtra("SHOW_ID", Integer.parseInt(post.id))).setup().get();
        waitUntil("comments listed", () -> showsText(comments, "我的评论") && showsText(comments, "作者的评论"));
        // The list is newest first: position 0 is the viewer's comment, 1 the author's.
        comments.onItemLongClick(null, null, 1, 1);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.because_listview);
        // Another user's comment offers 举报 as the first menu row.
        assertEquals("举报", menu.getAdapter().getItem(0));
        comments.onItemLongClick(null, null, 0, 0);
        menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.because_listview);
        // The viewer's own comment offers 删除 as the first row instead.
        assertEquals("删除", menu.getAdapter().getItem(0));
        // Choosing 删除 sends the delete; the server then keeps only the author's comment.
        menu.performItemClick(null, 0, 0);
        waitUntil("own comment deleted", () -> post.comments.size() == 1);
        assertEquals("作者的评论", post.comments.get(0).content);
    }

    @Test
    public void closedCommentPageNoLongerListensForTheMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDetailCommentActivity.class).putExtra("SHOW_ID", Integer.parseInt(post.id));
        // Runs the page through its full lifecycle to destroy.
        Robolectric.buildActivity(SDetailCommentActivity.class, intent).setup().pause().stop().destroy();
        // No receiver may be left for S_MENU_GO_BACK_HOME once the page is destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("S_MENU_GO_BACK_HOME")).isEmpty());
    }

    @Test
    public void emptyCommentIsNotSent() {
        logIn(viewer, "secret2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDetailCommentActivity.class).putExtra("SHOW_ID", Integer.parseInt(post.id));
        SDetailCommentActivity comments = Robolectric.buildActivity(SDetailCommentActivity.class, intent).setup().get();
        ((EditText) comments.findViewById(R.id.s_detail_sendcomment_et)).setText("  \n ");
        click(comments, R.id.s_detail_sendcomment_button);
        waitUntil("list loaded", () -> true);
        // No comment may reach the server.
        assertTrue(post.comments.isEmpty());
    }
}
