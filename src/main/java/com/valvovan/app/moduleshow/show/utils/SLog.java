package com.valvovan.app.moduleshow.show.utils;

import android.util.Log;

/**
 * Debug log of the show module, under one tag.
 */
public class SLog {

	private static final String TAG = "xiushow";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
