/*
 * Exercises the real-name upload page. The test types a name and an ID number, ticks a checkbox
 * and supplies both card images. Images come either through a simulated camera round trip with
 * files prepared in the public Pictures folder, or by setting the page's encoded-path fields
 * directly. After submit, the shop's profile record for the user is inspected. Further tests cover
 * the shop refusing the check and the page rejecting a malformed ID number locally.
 */
package com.valvovan.app.modulemine.realname;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.view.RealNameIdcardUploadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import shopserver.MineApi;
import shopserver.Shop;
import testsupport.TestServer;

import static testsupport.Screens.click;
import static com.valvovan.app.modulemine.MineScreens.logIn;
import static testsupport.Screens.type;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** P1.28: the real-name check sends the name, ID number and both ID card photos; the shop keeps it for review. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private Shop.User user;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        user = logIn("13800000111");
        // Camera permission is granted up front so tapping a card image can go on to the camera
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // As on a device, the public Pictures folder lies in external storage (the FileProvider's root).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /**
     * Writes an 80x50 JPEG at quality 90 into the public Pictures folder under the given name. The
     * camera answer in takePhoto carries no data, which is why these files are written before the
     * page opens.
     */
    private static void photo(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist yet in the test environment, and the return value is not
        // needed.
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the card image, picks "take a photo" and answers the camera with the prepared file. */
    private static void takePhoto(RealNameIdcardUploadActivity page, int card) {
        click(page, card);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = picker.getContentView().findViewById(R.id.flv);
        // Position 0 of the picker list is the "take a photo" entry this helper relies on.
        items.performItemClick(null, 0, 0);
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        // The camera result is RESULT_OK with null data, as a real capture into a provided file
        // would return.
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void submitsForReview() throws Exception {
        photo("idcardFace.jpg");
        photo("idcardBack.jpg");
        RealNameIdcardUploadActivity page = Robolectric.buildActivity(RealNameIdcardUploadActivity.class).setup().get();
        type(page, R.id.edit_real_name, "张三");
        type(page, R.id.edit_id_card, "11010519491231002X");
        ((android.widget.CheckBox) page.findViewById(R.id.cb_time)).setChecked(true);
        takePhoto(page, R.id.iv_idcard_face);
        // Encoding runs in the background. Waiting for the face path before taking the back photo
        // keeps the two results from overlapping.
        waitUntil("face encoded", () -> page.encodeIdCardFacePath != null);
        takePhoto(page, R.id.iv_idcard_back);
        waitUntil("back encoded", () -> page.encodeIdCardBackPath != null);

        click(page, R.id.bt_submit_realname);
        waitUntil("submitted", page::isFinishing);
        Map<String, String> profile = MineApi.mine(TestServer.shop()).profiles.get(user.id);
        // Right after submission the shop keeps the check with authState "0".
        assertEquals("0", profile.get("authState"));
        assertEquals("张三", profile.get("authIdName"));
    }

    /** Fills the form with the given id number, takes one file as both card sides and submits. */
    private static RealNameIdcardUploadActivity submitWithCardFiles(String idNumber) throws Exception {
        RealNameIdcardUploadActivity page = Robolectric.buildActivity(RealNameIdcardUploadActivity.class).setup().get();
        type(page, R.id.edit_real_name, "张三");
        type(page, R.id.edit_id_card, idNumber);
        ((android.widget.CheckBox) page.findViewById(R.id.cb_time)).setChecked(true);
        // An empty file in the app's files folder serves as both card sides. Setting the encoded
        // paths directly skips the camera and encoding steps.
        File card = new File(page.getFilesDir(), "card.jpg");
        new FileOutputStream(card).close();
        page.encodeIdCardFacePath = card.getPath();
        page.encodeIdCardBackPath = card.getPath();
        click(page, R.id.bt_submit_realname);
        return page;
    }

    @Test
    public void sendsATrailingLowerCaseXAsUpperCase() throws Exception {
        RealNameIdcardUploadActivity page = submitWithCardFiles("11010519491231002x");
        waitUntil("submitted", page::isFinishing);
        // The trailing lowercase x is sent upper-cased, and the shop stores the number masked. For
        // example, 11010519491231002x is kept as the first four digits, ten asterisks and the last
        // four, 002X.
        assertEquals("1101**********002X", MineApi.mine(TestServer.shop()).profiles.get(user.id).get("authIdNumber"));
    }

    @Test
    public void aCheckTheShopRefusesIsShownAsFailed() throws Exception {
        // This raw answer makes the shop reply with result false. The page must show its failure
        // toast and stay open.
        TestServer.shop().rawAnswers.put("/user/realnameauth", "{\"result\":false,\"errorCode\":\"2\",\"errorMsg\":\"请上传身份证图片\"}");
        RealNameIdcardUploadActivity page = submitWithCardFiles("11010519491231002X");
        waitUntil("answered", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void refusesABadIdNumber() {
        RealNameIdcardUploadActivity page = Robolectric.buildActivity(RealNameIdcardUploadActivity.class).setup().get();
        type(page, R.id.edit_real_name, "张三");
        type(page, R.id.edit_id_card, "12345");
        click(page, R.id.bt_submit_realname);
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        // The ternary covers the case with no profile record. The assertion passes when there is
        // no profile, or when the profile has no authState.
        assertNull(MineApi.mine(TestServer.shop()).profiles.get(user.id) == null ? null : MineApi.mine(TestServer.shop()).profiles.get(user.id).get("authState"));
    }
}
