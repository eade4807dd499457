/*
 * Stateless helpers for the settings screen, reached through one shared instance. Login state
 * comes from UserSharepreference, and the version name and code come from the package manager's
 * entry for this app. The notification switch lives in a private preferences file that
 * SettingItemAdapter reads and writes through this class.
 */
package com.valvovan.app.moduleothers.other.setting.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.valvovan.app.basexiu.user.UserSharepreference;

/**
 * Helpers of the settings screen: login state, app version, SD card, update install and the
 * notification switch.
 */
public class Util {
    private static final Util instance = new Util();

    public static Util getInstance() {
        return instance;
    }

    public boolean isUserLogin(Context context) {
        return UserSharepreference.getInstance().isLogin(context);
    }

    public String getVersionName(Context context) {
        // If the lookup fails, this returns "" and getVersionCode returns 0, so callers get a
        // value rather than an exception.
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Hands the new version's download url to the system to fetch and install. */
    public void installApk(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a Context that is not an Activity. If no installed app can
        // open the url, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean isNoticeOn(Context context) {
        // Defaults to true, so notifications count as on until the user first turns the switch
        // off.
        return context.getSharedPreferences("xiu_setting", Context.MODE_PRIVATE).getBoolean("notice_on", true);
    }

    public void setNoticeOn(Context context, boolean on) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this sees the new value.
        context.getSharedPreferences("xiu_setting", Context.MODE_PRIVATE).edit().putBoolean("notice_on", on).apply();
    }
}
