/*
 * Thin static helpers over private-mode SharedPreferences, where KeyName selects the preferences
 * file and key selects the entry; each write is committed before the method returns.
 */
package com.valvovan.clickstream.sdk.utils;

import android.content.Context;

/**
 * sharepreference操作类
 */
public class SharePreferenceUtil {

    /**
     * A missing entry reads as the empty string "".
     */
    public static String getString(Context context, String KeyName, String key) {
        String result = context.getSharedPreferences(KeyName, Context.MODE_PRIVATE)
                               .getString(key, "");
        return result;
    }

    public static void putString(Context context, String KeyName, String key, String value) {
        // commit writes synchronously, and its boolean success result is discarded.
        context.getSharedPreferences(KeyName, Context.MODE_PRIVATE).edit().putString(key, value)
               .commit();
    }

    public static void remove(Context context, String KeyName, String key) {
        context.getSharedPreferences(KeyName, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public static void removeAll(Context context, String KeyName) {
        context.getSharedPreferences(KeyName, Context.MODE_PRIVATE).edit().clear().commit();
    }

}
