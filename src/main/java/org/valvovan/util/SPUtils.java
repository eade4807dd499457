package org.valvovan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the "xiu_msg" preferences file.
 */
public class SPUtils {
	private static final String FILE_NAME = "xiu_msg";
	private static SPUtils instance;

	public static synchronized SPUtils getInstance() {
		if (instance == null) {
			instance = new SPUtils();
		}
		return instance;
	}

	private SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).apply();
	}

	public boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}

	/** Whether the permission settings page was already offered at launch. */
	public boolean isPermissionRequested(Context context) {
		return getBoolean(context, "permission_requested");
	}

	public void setPermissionRequested(Context context, boolean requested) {
		putBoolean(context, "permission_requested", requested);
	}

	/** The start page picture the server named last. */
	public String getSplashImageUrl(Context context) {
		return getString(context, "splash_image_url");
	}

	public void setSplashImageUrl(Context context, String url) {
		putString(context, "splash_image_url", url);
	}

	/** A text setting, "" when it was never put. */
	public static String get(Context context, String key) {
		return getInstance().getString(context, key);
	}

	public static void put(Context context, String key, String value) {
		getInstance().putString(context, key, value);
	}
}
