/*
 * Reads and writes string entries in one private preferences file, reached through a lazily
 * created singleton whose getInstance is synchronized. Every call fetches the file through
 * BaseApplication.getInstance(), so that instance must exist before any use. Writes use apply,
 * which commits in memory at once and saves to disk asynchronously.
 */
package com.valvovan.project.app.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovan.project.app.BaseApplication;

/**
 * 应用的偏好设置（session_id、搜索历史等）
 */
public class PreferencesUtils {

    private static final String FILE_NAME = "project_app_prefs";
    private static PreferencesUtils instance;

    private PreferencesUtils() {
    }

    private SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesUtils getInstance() {
        if (instance == null) {
            instance = new PreferencesUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public String getString(String key) {
        // A missing key yields an empty string rather than null.
        return sp().getString(key, "");
    }

    public boolean isContains(String key) {
        return sp().contains(key);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
