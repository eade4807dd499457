package com.valvovan.clickstream.sdk.api;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;

/**
 * H5 页的点击流
 */
public class StandH5TrackAPI {

	private static final String TYPE = "android_click";

	public static void trackPage(Context context, String url) {
		XiuTrackerAPI.pvTrack(context, "H5Page", "url=" + url);
	}

	/** An H5 element was clicked; its id is the last step of the sid path. */
	public static void trackClick(Context context) {
		XiuTrackerAPI.clickTrack(context, "dtype=h5|action=click|value=" + SidManager.getInstance().getSid(), TYPE);
	}

	/** A page of the native components was opened from a link. */
	public static void track(Context context) {
		XiuTrackerAPI.clickTrack(context, "dtype=h5|action=open|value=" + SidManager.getInstance().getSid(), TYPE);
	}
}
