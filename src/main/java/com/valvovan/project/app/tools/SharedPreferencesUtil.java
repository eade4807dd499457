/*
 * Stores and reads booleans in a private preferences file named apart from the one
 * PreferencesUtils uses; writes are applied asynchronously, and a missing key returns the caller's
 * default.
 */
package com.valvovan.project.app.tools;

import android.content.Context;

/**
 * 布尔型的偏好设置（是否首次安装）
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "project_app_settings";

    public static void saveBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
