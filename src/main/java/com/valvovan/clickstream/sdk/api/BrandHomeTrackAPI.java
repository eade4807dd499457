/*
 * Records a page-view event for the brand home page through XiuTrackerAPI.pvTrack, under one fixed
 * page name.
 */
package com.valvovan.clickstream.sdk.api;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * 品牌主页 (秀) 的点击流
 */
public class BrandHomeTrackAPI {

	public static void trackPageView(Context context) {
		XiuTrackerAPI.pvTrack(context, "ShowBrandHomePage");
	}
}
