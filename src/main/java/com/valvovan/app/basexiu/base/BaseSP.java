package com.valvovan.app.basexiu.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small saved settings (one preferences file), read as "" when never saved.
 */
public class BaseSP {
    private static final String SP_NAME = "xiu_base_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /** A flag kept in its own preferences file. */
    public static boolean getBoolean(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /** The preferences file a subclass names for itself. */
    public String getPreferenceName() {
        return SP_NAME;
    }
}
