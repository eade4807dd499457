/*
 * Keeps one cookie string in private SharedPreferences under a single key, through one shared
 * instance; each call looks up the preferences file from the context it is given.
 */
package com.valvovan.app.basexiu.cookies;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存的登录 cookie: "name=value;name2=value2" in the "xiu_cookies" preferences file.
 */
public class CookiesSPUtil {
    private static final String FILE_NAME = "xiu_cookies";
    private static final String KEY = "cookies";
    private static final CookiesSPUtil INSTANCE = new CookiesSPUtil();

    public static CookiesSPUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getCookies(Context context) {
        return sp(context).getString(KEY, "");
    }

    public void saveCookies(Context context, String cookies) {
        // commit() writes synchronously before returning, so a read right after sees the new
        // value.
        sp(context).edit().putString(KEY, cookies).commit();
    }

    public void clear(Context context) {
        sp(context).edit().remove(KEY).commit();
    }
}
