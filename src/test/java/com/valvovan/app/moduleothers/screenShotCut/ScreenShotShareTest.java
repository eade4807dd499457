/*
 * Robolectric tests of the screenshot editor. The first test writes a 40 by 60 blue PNG to the
 * cache directory and loads it into ScreenShotCutView. It waits for the labels, picks the second
 * one, lays the editor out at 480 by 800 and saves the edited picture. It then waits until the
 * test server records an upload whose screenshot id, label id and url match. The second test drags
 * a StickerView label past the left edge and checks that its delete corner moved with it.
 */
package com.valvovan.app.moduleothers.screenShotCut;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.valvovan.app.basexiu.task.UpLoadScreenShotTask;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.screenShotCut.view.ScreenShotCutView;
import com.valvovan.app.moduleothers.other.screenShotCut.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.Map;

import shopserver.MineMoreApi;
import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.99: a screenshot gets a label from the shop's list, is saved as a picture and sent to the shop. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotShareTest {

    @Test
    public void labelsSavesAndUploadsTheScreenshot() throws Exception {
        Shop shop = TestServer.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // setPicPath takes a file path, so a real PNG is written first.
        File shot = new File(host.getCacheDir(), "shot.png");
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ScreenShotCutView editor = new ScreenShotCutView(host);
        host.setContentView(editor);
        editor.setPicPath(shot.getPath());
        // The labels come from the shop's list, so the test waits until the second label row is
        // visible.
        waitUntil("labels shown", () -> editor.findViewById(R.id.screen_shot_cut_view_lable_rl_2).getVisibility() == View.VISIBLE);

        editor.findViewById(R.id.screen_shot_cut_view_lable_rl_2).performClick();
        // Choosing a label stores its id in a static field of the upload task, which is later sent
        // as "lableId".
        assertEquals("62", UpLoadScreenShotTask.screenshotLableId);
        // Gives the editor an exact 480 by 800 size before saving.
        editor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        editor.layout(0, 0, 480, 800);
        assertTrue(editor.saveScreenShot("7", shot.getPath(), "https://m.shop.example/goods/5001", "极光 小牛皮手提包"));
        assertTrue(new File(editor.getPicScreenShotEditPath()).isFile());

        // The server's list of received screenshots; the wait below re-reads it until the upload
        // arrives.
        List<Map<String, String>> sent = MineMoreApi.screenshots(shop);
        // The upload runs after saving, so this is polled until its screenshotId equals the id
        // kept on the upload task.
        waitUntil("screenshot sent", () -> !sent.isEmpty() && UpLoadScreenShotTask.screenshotId.equals(sent.get(0).get("screenshotId")));
        assertEquals("62", sent.get(0).get("lableId"));
        assertEquals("https://m.shop.example/goods/5001", sent.get(0).get("picUrl"));
    }

    /** A label dragged partly past the left edge stays there: its delete corner is where it was dragged to. */
    @Test
    public void labelDraggedPastTheLeftEdgeStaysThere() {
        // The watermark is 100 by 50 in a 480 by 800 view, so centred it sits at left (480-100)/2
        // = 190 and top (800-50)/2 = 375.
        StickerView label = new StickerView(Robolectric.buildActivity(Activity.class).setup().get());
        // A one-element array, so the lambda can record the delete callback.
        boolean[] deleted = {false};
        label.setOnDeleteIconListener(() -> deleted[0] = true);
        label.layout(0, 0, 480, 800);
        label.setWaterMark(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), false);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        label.draw(canvas); // in the middle: left 190, top 375
        // Pressing at 200,400 falls inside the label, which spans x 190 to 290 and y 375 to 425.
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
        // Moving from x 200 to -10 is a shift of -210, so left becomes 190 - 210 = -20.
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -10, 400, 0)); // left -20
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -10, 400, 0));
        label.draw(canvas);
        // Its right edge is now -20 + 100 = 80, so the top-right delete corner is at 80,375, where
        // the label was dragged to.
        label.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 375, 0)); // its delete corner
        assertTrue(deleted[0]);
    }
}
