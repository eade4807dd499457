/*
 * Starts the installer for a file that the system DownloadManager reports as finished. When a
 * download-complete broadcast arrives, the receiver looks up that download's row by id, reads its
 * status and local URI, and builds an install intent for the package archive. On Android N and
 * later the path is wrapped in a FileProvider content URI with read permission granted; older
 * versions pass the file URI directly. The query cursor is closed on every path, including the
 * early return.
 */
package org.valvovan.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.io.File;

public class DownloadUpdateReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        XiuLogger.getInstance().log((Object) ("action:" + intent.getAction()));
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // The id defaults to 0 when the extra is missing; the query then filters on that id,
            // and if no row matches, moveToFirst fails and nothing happens.
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            final DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(extraDownloadId);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = manager.query(query);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Only a successful status leads to an install; failed, paused or pending rows
                    // fall through and just close the cursor.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) ==
                            DownloadManager.STATUS_SUCCESSFUL) {
                        XiuLogger.getInstance().log((Object) ("下载完成，安装！"));
                        String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // From N onward a raw file URI cannot be handed to another app, so the
                        // file is exposed through FileProvider instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            install.setAction(Intent.ACTION_INSTALL_PACKAGE);
                            // setFlags replaces any earlier flags; the read grant lets the
                            // installer open the content URI, and NEW_TASK is required because a
                            // receiver's context is not an activity.
                            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // getUriForFile only resolves if a FileProvider is registered under
                            // exactly this authority, the package name plus ".fileprovider".
                            String authority = context.getPackageName() + ".fileprovider";
                            if (Preconditions.isNullOrEmpty(uriString))
                                return;
                            // strip the "file://" scheme so only the absolute path remains
                            if (uriString.startsWith("file:///")) {
                                uriString = uriString.substring(7);
                            }
                            Uri contentUri = FileProvider.getUriForFile(context, authority, new File(uriString));
                            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            install.setDataAndType(Uri.parse(uriString), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(install);
                    }
                }
            } finally {
                // Runs on the early return too, so the cursor never leaks.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
