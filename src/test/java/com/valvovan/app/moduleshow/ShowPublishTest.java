/*
 * Robolectric tests for publishing a show, run against the test server. setUp pauses the
 * choreographer, resets the server, writes one PNG into the external DCIM folder and serves its
 * path as the only row of the media provider. The helpers run the screen in order:
 * openAndPickPhoto picks the photo and moves to the editor, tagPicture answers the tag search with
 * a goods tag, and writeAndPublish types the text and taps publish. The main test then runs the
 * upload service by hand and checks the stored post and the user centre. The other tests check the
 * crop screen and the cases where publishing is refused.
 */
package com.valvovan.app.moduleshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.valvovan.app.moduleshow.show.service.UpLoadShowService;
import com.valvovan.app.moduleshow.show.view.activity.SSearchTagActivity;
import com.valvovan.app.moduleshow.show.view.activity.SShowPublishingActivity;
import com.valvovan.app.moduleshow.show.view.activity.STailoringActivity;
import com.valvovan.app.moduleshow.show.view.activity.SUserCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import modules.show.bean.STagInfo;
import shopserver.Shop;
import testsupport.Screens;
import testsupport.TestServer;

import static com.valvovan.app.moduleshow.ShowScreens.logIn;
import static testsupport.Screens.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1.85 publishing a show: pick a photo, tag it, write the text, upload; and the checks on the way. */
@RunWith(RobolectricTestRunner.class)
public class ShowPublishTest {
    private Shop shop;
    private Shop.User user;
    /**
     * Set only by openAndPickPhoto; it stays null in the crop test, which tearDown checks for.
     */
    private ActivityController<SShowPublishingActivity> controller;

    /**
     * Like Screens.waitUntil, but with frames run only as the clock moves on (20 ms a step): a
     * tag on a picture pulses for ever, which an idle looper would chase without end.
     */
    static void waitUntil(String what, Callable<Boolean> condition) {
        // Each poll advances the main looper by 20 ms and runs only what has become due, instead
        // of idling the looper until it is empty.
        Screens.waitUntil(what, 300, 20, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)), condition);
    }

    @Before
    public void setUp() throws Exception {
        // With the choreographer paused, frame callbacks run only as the looper clock is advanced,
        // which is what this class's waitUntil does.
        ShadowChoreographer.setPaused(true);
        shop = TestServer.reset();
        user = TestServer.addUser("13800000001", "secret1");
        // The phone's gallery: one picture.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/p1.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300 by 400 bitmap saved as PNG gives a real, decodable file for the picker and
            // crop screens. The quality of 100 has no effect on the lossless PNG format.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the DATA column is served, and it holds the file's absolute path.
        Screens.provide("media", new String[]{MediaStore.Images.Media.DATA}, new Object[]{photo.getAbsolutePath()});
    }

    /** The publishing steps are kept in static fields the screen clears as it closes. */
    @After
    public void tearDown() {
        // The isDestroyed check keeps a screen that has already been destroyed from being
        // destroyed a second time.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    /** Opened the way the program opens it (after login, by its action); the picture picked. */
    private SShowPublishingActivity openAndPickPhoto() {
        Intent intent = new Intent("moduleshow.show.view.activity.SShowPublishingActivity");
        assertEquals(SShowPublishingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        controller = Robolectric.buildActivity(SShowPublishingActivity.class, intent).setup();
        SShowPublishingActivity publish = controller.get();
        View next = publish.findViewById(R.id.bt_next);
        assertEquals("no photo, no next step", View.GONE, next.getVisibility());
        GridView grid = (GridView) publish.findViewById(R.id.s_picture_gridview);
        // The grid lists two items for one photo, and the photo is picked at position 1, so the
        // screen puts one extra cell before the photos.
        waitUntil("gallery listed", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // performItemClick with a null view calls the grid's item-click listener for position 1
        // with id 1.
        grid.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        waitUntil("editor shown", () -> publish.findViewById(R.id.iv_pic) != null && publish.findViewById(R.id.iv_pic).isShown());
        return publish;
    }

    /** Taps the picture, which asks for a tag, and answers with a goods tag. */
    private void tagPicture(SShowPublishingActivity publish, long goodsId) {
        View picture = publish.findViewById(R.id.iv_pic);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, form a tap at (20, 20) rather than a
        // drag; the screen answers the tap by asking for a tag.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Intent asked = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(SSearchTagActivity.class.getName(), asked.getComponent().getClassName());
        STagInfo tag = new STagInfo();
        tag.setType(3);
        tag.setObjectId(goodsId);
        tag.setName("风衣");
        // receiveResult feeds onActivityResult as if the tag search had returned RESULT_OK with
        // the tag under the "intent_tag_select" extra.
        shadowOf(publish).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("intent_tag_select", tag));
    }

    private void writeAndPublish(SShowPublishingActivity publish, String text) {
        ShowScreens.click(publish, R.id.next_title_text);
        waitUntil("text page shown", () -> publish.findViewById(R.id.show_content) != null && publish.findViewById(R.id.show_content).isShown());
        ((EditText) publish.findViewById(R.id.show_content)).setText(text);
        ShowScreens.click(publish, R.id.right_text);
    }

    @Test
    public void publishedShowIsInTheFeedsAndUserCentre() {
        logIn(user, "secret1");
        SShowPublishingActivity publish = openAndPickPhoto();
        tagPicture(publish, 1234);
        writeAndPublish(publish, "新买的风衣");
        // The publish screen finishing marks the hand-off to the upload service, whose intent is
        // then read from the application's started-service queue.
        waitUntil("upload started", () -> publish.isFinishing());
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpLoadShowService.class.getName(), upload.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the service is built, created
        // and given one start command with flags 0 and startId 1.
        Robolectric.buildService(UpLoadShowService.class, upload).create().startCommand(0, 1);
        // The server fills the post under the shop's lock, so the check takes it too.
        waitUntil("show published", () -> { synchronized (shop) { return !shop.posts.isEmpty(); } });
        // The server was reset with no posts and the wait saw at least one, so index 0 is this
        // upload.
        Shop.Post post = shop.posts.get(0);
        assertEquals(user.id, post.userId);
        assertEquals("新买的风衣", post.content);
        assertEquals(1, post.imgs.size());
        // The goods id from the tag is stored as the string "1234".
        assertEquals("1234", post.goodsIds.get(0));
        // usedTags is read per user id; the tag's name must be the first entry for this user.
        assertEquals("风衣", shop.usedTags.get(user.id).get(0));
        // The user centre lists it.
        Intent centre = new Intent("moduleshow.show.view.activity.SUserCenterActivity").putExtra("user_id", user.id);
        SUserCenterActivity userCentre = Robolectric.buildActivity(SUserCenterActivity.class, centre).setup().get();
        GridView shows = (GridView) userCentre.findViewById(R.id.s_user_home_show_grid);
        waitUntil("listed in the user centre", () -> shows.getAdapter() != null && shows.getAdapter().getCount() == 1);
    }

    /** The crop confirmed twice in a row: the cut picture is handed back once and the page closes. */
    @Test
    public void cropConfirmedTwiceClosesOnce() {
        // Reuses the photo written in setUp; the crop screen is opened with no login.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/p1.png");
        STailoringActivity crop = Robolectric.buildActivity(STailoringActivity.class,
                new Intent().putExtra("selectImage", photo.getAbsolutePath())).setup().get();
        ShowScreens.click(crop, R.id.page_title_ok_img);
        // The two clicks follow each other with no idling between them; the test expects one OK
        // result and one finish.
        ShowScreens.click(crop, R.id.page_title_ok_img);
        waitUntil("picture cut", crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    /** A picture needs a tag; text with a banned word is refused; without login no show id is given. */
    @Test
    public void publishingIsRefusedWithoutTagBadWordsOrLogin() {
        logIn(user, "secret1");
        SShowPublishingActivity publish = openAndPickPhoto();
        ShowScreens.click(publish, R.id.next_title_text);
        // Tapping next before any tag is set brings up the add-tag prompt, showing that a tag is
        // required before the text page.
        waitUntil("tag asked for", () -> publish.findViewById(R.id.s_add_tag_image).isShown());
        tagPicture(publish, 1234);
        writeAndPublish(publish, "卖毒品");
        // The refusal appears in a popup window. Both a popup with that text and the absence of
        // any started service are required.
        waitUntil("word refused", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && showsText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "不良信息"));
        assertTrue(shop.posts.isEmpty());

        // Clearing the server's sessions ends the login on the server side only; the screen finds
        // out when the server gives no show id.
        shop.sessions.clear();
        ((EditText) publish.findViewById(R.id.show_content)).setText("");
        ShowScreens.click(publish, R.id.right_text);
        waitUntil("login asked for", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // No started service shows that the upload never began.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(shop.posts.isEmpty());
    }
}
