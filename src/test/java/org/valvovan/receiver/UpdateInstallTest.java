/*
 * Runs the optional update from the splash to the installer. The server offers version "2" with
 * forcedUpdate 0. The app is launched and the dialog's confirm button is clicked. The test then
 * checks that exactly one download request was queued for the catalogue's URL, and reads its id
 * from the download manager's query. It sends the download-complete broadcast twice with that id.
 * The first is sent while the request's status is unchanged and must start nothing. The second is
 * sent after the status is set to successful and must start the package installer.
 */
package org.valvovan.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.PopupWindow;

import com.valvovan.app.XiuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.valvovan.R;
import org.valvovan.activity.StartFlow;

import shopserver.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * P1.7: the splash finds a newer version, the user takes it, the system download finishes and
 * DownloadUpdateReceiver opens the installer on the downloaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {

    @Test
    public void optionalUpdateDownloadsAndInstalls() {
        Shop shop = StartFlow.prepare();
        XiuApplication.updateState = 0;
        // A higher version number offers the update, and forcedUpdate 0 makes it optional, so the
        // dialog shows a confirm button.
        shop.catalogue.appVersion.versionNo = "2";
        shop.catalogue.appVersion.forcedUpdate = 0;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One external storage, under which the download folder lies as on a device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory("").toPath());
        StartFlow.launch(true);
        Context app = RuntimeEnvironment.getApplication();
        // The lambda can only assign into an effectively final variable, so a one-element array
        // carries the popup out of the wait.
        final PopupWindow[] dialog = new PopupWindow[1];
        // Null until the splash shows the update dialog; the latest popup is the dialog whose
        // confirm button is clicked.
        StartFlow.waitUntil("update dialog", () -> (dialog[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null);
        dialog[0].getContentView().findViewById(R.id.bnConfirm).performClick();

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        // The confirm click queued exactly one request.
        assertEquals(1, shadowDm.getRequestCount());
        // An unfiltered query returns every download. Its first row is the only one, and its id is
        // what the broadcasts below carry.
        Cursor queued = dm.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowDm.getRequest(id);
        // The request's URI comes from the shadow and must be the update URL the server gave.
        assertEquals(shop.catalogue.appVersion.url, ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getUri().toString());
        // Takes the screen started after the splash, so the next assertion sees only what the
        // broadcast starts.
        StartFlow.nextScreen("screen after the splash");

        // Still running: nothing is installed.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The condition is true at once; this only gives the broadcast a turn to be handled.
        StartFlow.waitUntil("broadcast", () -> true);
        // The request's status was not yet set to successful, so the receiver starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Same id, now with a successful status.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent install = StartFlow.nextScreen("installer");
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        // The Android package MIME type, which points the installer at the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
