/*
 * Sends page-view and click events for the "my" page to XiuTrackerAPI. Each click is one
 * pipe-separated key=value string with dtype=myxiu and an action, and every click is sent with the
 * same type label.
 */
package com.valvovan.clickstream.sdk.api;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * "我的" 页的点击流
 */
public class MineTrackApi {

	/**
	 * Type label passed with every click event from this class.
	 */
	private static final String TYPE = "android_click";

	public static void trackPageShow(Context context) {
		XiuTrackerAPI.pvTrack(context, "MyXiuPage");
	}

	/** The page came into view (tab switched to it). */
	public static void trackPageExposure(Context context) {
		XiuTrackerAPI.clickTrack(context, "dtype=myxiu|action=exposure", TYPE);
	}

	public static void trackMessageClick(Context context) {
		XiuTrackerAPI.clickTrack(context, "dtype=myxiu|action=message", TYPE);
	}

	/**
	 * userId is appended by plain string concatenation, so a null id is sent as the text "null".
	 */
	public static void onBrowsingRecordClick(Context context, String userId) {
		XiuTrackerAPI.clickTrack(context, "dtype=myxiu|action=history|value=" + userId, TYPE);
	}

	public static void onCollectionClick(Context context, String userId) {
		XiuTrackerAPI.clickTrack(context, "dtype=myxiu|action=collect|value=" + userId, TYPE);
	}

	public static void onFollowClick(Context context, String userId) {
		XiuTrackerAPI.clickTrack(context, "dtype=myxiu|action=follow|value=" + userId, TYPE);
	}

	public static void onScanClick(Context context, String userId, String channel, String sid) {
		// Example: userId "7", channel "a" and sid "s" give
		// "dtype=myxiu|action=scan|value=7|channel=a|sid=s".
		XiuTrackerAPI.clickTrack(context, "dtype=myxiu|action=scan|value=" + userId + "|channel=" + channel + "|sid=" + sid, TYPE);
	}
}
