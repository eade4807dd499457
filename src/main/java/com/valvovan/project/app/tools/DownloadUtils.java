/*
 * Downloads an APK through the system DownloadManager into the app's external downloads folder and
 * installs it when done. The constructor starts the download at once and registers a receiver for
 * completed downloads. Each broadcast calls checkStatus, which looks up this download by id. On
 * success the file is checked against the running app's package name and signatures and handed to
 * the package installer. On success or failure the receiver is unregistered.
 */
package com.valvovan.project.app.tools;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

public class DownloadUtils {

    private Context mContext;
    private DownloadManager downloadManager;
    /**
     * Set by enqueue and used by checkStatus, since the completion broadcast is not matched
     * against it.
     */
    private long downloadId;
    private String pathstr;
    /**
     * The intent is not read and the status is fetched by downloadId, so a broadcast for another
     * download leaves ours alone while it is still running.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };
    private String name;

    public DownloadUtils(Context context, String downloadURL, String fileName) {

        // mContext must be set before downloadAPK, which uses it for the folder, the service and
        // the receiver.
        mContext = context;
        downloadAPK(downloadURL,fileName);
        name = fileName;
    }


    private void downloadAPK(String versionUrl, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(versionUrl));
        // 漫游时不允许下载
        request.setAllowedOverRoaming(false);
        //通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置下载中通知栏提示的标题
        request.setTitle("下载任务");
        //设置下载中通知栏提示的介绍
        request.setDescription("新版示例商城APP下载中...");

        //在系统下载管理界面中显示
        request.setVisibleInDownloadsUi(true);

        //设置文件保存的路径和文件名
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        request.setDestinationUri(Uri.fromFile(file));
        // Keeps the destination path for the signature check and install after completion.
        pathstr = file.getAbsolutePath();
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);
        }
        //监听下载完成，检测下载状态
        mContext.registerReceiver(receiver, new IntentFilter((DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        try {
            // If no row matches downloadId, nothing happens and the receiver stays registered.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Unfinished states leave the receiver registered for the next broadcast; any
                // status not listed is likewise ignored.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        //正在下载，不做任何事情
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成安装APK
                        installAPK();
                        // Unregistering after a final state keeps later broadcasts from acting on
                        // this download again.
                        mContext.unregisterReceiver(receiver);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        mContext.unregisterReceiver(receiver);
                        break;
                }
            }
        } finally {
            // Closing in finally releases the cursor even when reading a column or installing
            // throws.
            c.close();
        }
    }

    private void installAPK() {
        // A file whose package name or signatures differ from this app's is not installed and
        // shows the same message as a failed download.
        if (!isSignedLikeThisApp(pathstr)) {
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Makes the file readable by every user, not only the owner, so the installer can open it
        // through the plain file URI used before N.
        setPermission(pathstr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent start from a context that may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N, passing a file URI to another app throws, so a FileProvider content URI
        // with a read grant is used instead; its authority must match a provider declared for the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(pathstr);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.valvovan.app.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        else {
            intent.setDataAndType(Uri.fromFile(new File(pathstr)),
                    "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Requires at least one signature, an equal package name and signature arrays equal
            // element by element and in order; e.g. an archive built under another package returns
            // false.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setPermission(String absolutePath) {
        File file = new File(absolutePath);
        file.setReadable(true, false);
    }
}
