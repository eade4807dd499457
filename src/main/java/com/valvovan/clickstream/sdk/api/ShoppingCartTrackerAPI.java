/*
 * Sends the cart page-view event and the cart click events to XiuTrackerAPI, each click as a
 * pipe-separated key=value string tagged dtype=cart.
 */
package com.valvovan.clickstream.sdk.api;

import android.content.Context;

import com.valvovan.clickstream.sdk.XiuTrackerAPI;

/**
 * 购物车的点击流
 */
public class ShoppingCartTrackerAPI {

	private static final String TYPE = "android_click";

	public static void trackCartPage(Context context) {
		XiuTrackerAPI.pvTrack(context, "ShoppingCartPage");
	}

	public static void trackGoodsClick(Context context, String label, String goodsId) {
		// The goods id goes in value and the label comes last, e.g.
		// "dtype=cart|action=goods|value=5|label=top".
		XiuTrackerAPI.clickTrack(context, "dtype=cart|action=goods|value=" + goodsId + "|label=" + label, TYPE);
	}

	public static void trackRecommendClick(Context context, String url) {
		XiuTrackerAPI.clickTrack(context, "dtype=cart|action=recommend|value=" + url, TYPE);
	}
}
