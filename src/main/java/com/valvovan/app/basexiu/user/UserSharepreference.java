package com.valvovan.app.basexiu.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept in the "xiu_user" preferences file.
 */
public class UserSharepreference {
    private static final String FILE_NAME = "xiu_user";
    private static UserSharepreference instance;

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
        sp(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        return sp(context).getString(key, "");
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
        putString(context, "head_portrait", url);
    }

    public void savePetName(Context context, String name) {
        putString(context, "pet_name", name);
    }
}
