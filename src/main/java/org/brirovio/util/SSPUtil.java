package org.brirovio.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import unnamed.SpEditorHelper;

/**
 * 
 * This is a SharedPreferences saved util.
 * 
 */
public class SSPUtil {
	/**
	 * SharedPreferences file name
	 */
	public static final String FILE_NAME = "share_data";

	/**
	 * forbidden to instantiate the class!
	 */
	public SSPUtil() {
		// Every member is static, so constructing an instance always fails here.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void setBrandTagDbUpdateTime(Context cx, long time) {
		// Uses the "show_msg" file rather than FILE_NAME, so clear() and getAll() never touch this
		// timestamp.
		SharedPreferences prefs = cx.getSharedPreferences("show_msg",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("show_brandtag_lastupdate", time);
		// commit() writes synchronously on the calling thread, unlike the apply-based helpers
		// below.
		editor.commit();
	}

	/**
	 * 得到上一次更新的时间 <br>
	 * 
	 * @param cx
	 * @return
	 */
	public static long getBrandTagDbUpdateTime(Context cx) {
		SharedPreferences prefs = cx.getSharedPreferences("show_msg",
				Context.MODE_PRIVATE);
		// Returns 0 when no update time has been stored yet.
		return prefs.getLong("show_brandtag_lastupdate", 0L);
	}

	/**
	 * put a string value into sharedpreferences
	 * 
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void put(Context context, String key, String object) {

		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, object);
		SpEditorHelper.apply(editor);
	}

	/**
	 * get value from sharedpreferences
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String get(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// A missing key reads as the empty string; use contains() to tell absence from a stored
		// empty value.
		return sp.getString(key, "");
	}

	/**
	 * remove the key from sharedpreferences
	 * 
	 * @param context
	 * @param key
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		SpEditorHelper.apply(editor);
	}

	/**
	 * clean all
	 * 
	 * @param context
	 */
	public static void clear(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		// Removes only keys in FILE_NAME; the brand-tag time kept in "show_msg" is left in place.
		SpEditorHelper.apply(editor);
	}

	/**
	 * whether the key had saved
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}

	/**
	 * get all
	 * 
	 * @param context
	 * @return Map<String, ?>
	 */
	public static Map<String, ?> getAll(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FILE_NAME, Context.MODE_PRIVATE);
		// Covers only the FILE_NAME file, and values may be of any type that was stored.
		return sharedPreferences.getAll();
	}

}
