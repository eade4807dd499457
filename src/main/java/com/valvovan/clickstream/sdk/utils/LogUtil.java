/*
 * Writes info and error lines to the Android log, but only while the public static DEBUG flag is
 * true; the flag starts true.
 */
package com.valvovan.clickstream.sdk.utils;

import android.util.Log;

/**
 * 点击流日志
 */
public class LogUtil {

	public static boolean DEBUG = true;

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}
}
