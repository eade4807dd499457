/*
 * Sends messages at five levels to the Android log, all under one tag.
 */
package org.valvovan.util;

import android.util.Log;

/**
 * 日志: every message under the tag "xiu".
 */
public class XiuLog {
	private static final String TAG = "xiu";

	public static void v(String msg) {
		// String.valueOf turns a null msg into "null", so a null message still logs.
		Log.v(TAG, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
