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
}
