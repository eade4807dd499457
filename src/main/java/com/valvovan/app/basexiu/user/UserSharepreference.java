/*
 * Keeps the signed-in user's login flag, uid, phone, avatar url, nickname, member level and maker
 * flag in one private preferences file, through one lazily created shared instance. Every typed
 * getter and setter goes through the four put/get helpers with a fixed key, so a value written by
 * one method is read back by its pair under the same key. The Context comes with each call, and
 * the preferences are looked up afresh every time.
 */
package com.valvovan.app.basexiu.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept in the "xiu_user" preferences file.
 */
public class UserSharepreference {
    private static final String FILE_NAME = "xiu_user";
    private static UserSharepreference instance;

    /**
     * Synchronized so that two threads calling at once still get the same instance.
     */
    public static synchronized UserSharepreference getInstance() {
        if (instance == null) {
            instance = new UserSharepreference();
        }
        return instance;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // get that follows sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        // A key never written reads as false, so a fresh install counts as signed out.
        return sp(context).getBoolean(key, false);
    }

    public void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        // A key never written reads as the empty string, not null, so callers test the result with
        // TextUtils.isEmpty.
        return sp(context).getString(key, "");
    }

    /** 退出登录：清除用户数据 */
    public void clear(Context context) {
        // Removes every key in the file, the login flag and uid included, so isLogin returns false
        // afterwards.
        sp(context).edit().clear().apply();
    }

    public boolean isLogin(Context context) {
        return getBoolean(context, "is_login");
    }

    public void setLogin(Context context, boolean isLogin) {
        putBoolean(context, "is_login", isLogin);
    }

    public String getUid(Context context) {
        return getString(context, "uid");
    }

    public void setUid(Context context, String uid) {
        putString(context, "uid", uid);
    }

    public String getUserPhone(Context context) {
        return getString(context, "user_phone");
    }

    public void setUserPhone(Context context, String phone) {
        putString(context, "user_phone", phone);
    }

    public void saveHeadPortrait(Context context, String url) {
        // Read back with getString under "head_portrait"; the nickname below is read the same way
        // under "pet_name", as CommUtil does.
        putString(context, "head_portrait", url);
    }

    public void savePetName(Context context, String name) {
        putString(context, "pet_name", name);
    }

    public String getUserId(Context context) {
        return getUid(context);
    }

    /** The member level's name, e.g. shown under the nickname on the "me" page. */
    public void saveUserLevel(Context context, String levelName) {
        putString(context, "user_level", levelName);
    }

    public String getLevelName(Context context) {
        return getString(context, "user_level");
    }

    /** The page that explains the member levels. */
    public void saveUserLevelUrl(Context context, String url) {
        putString(context, "user_level_url", url);
    }

    public String getLevelUrl(Context context) {
        return getString(context, "user_level_url");
    }

    /** Whether the user is a "maker" (may invite others with privileges). */
    public void saveIsMaker(Context context, boolean isMaker) {
        putBoolean(context, "is_maker", isMaker);
    }

    public void setMaker(Context context, boolean isMaker) {
        saveIsMaker(context, isMaker);
    }

    public boolean isMaker(Context context) {
        return getBoolean(context, "is_maker");
    }
}
