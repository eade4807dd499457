package com.valvovan.clickstream.sdk;

import android.content.Context;
import android.os.Build;

import com.valvovan.clickstream.sdk.constant.XiuClickConstants;
import com.valvovan.clickstream.sdk.exception.XiuClickException;
import com.valvovan.clickstream.sdk.net.HttpManager;
import com.valvovan.clickstream.sdk.net.Parameters;
import com.valvovan.clickstream.sdk.utils.LogUtil;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.clickstream.sdk.utils.XiuClickUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 点击流: page views (pvTrack) and clicks (clickTrack) go to the click-stream server with the
 * install's track id, the user, the sid path and the page view they belong to. Events are sent
 * one after another on a background thread; a failed send is only logged.
 */
public class XiuTrackerAPI {

	private static final String TAG = "XiuTrackerAPI";
	public static final String CLICK_URL = "http://xres.shop.example:8088/xclk/clk";
	public static final String PV_URL = "http://xres.shop.example:8088/xclk/pv";

	private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
	private static volatile String pageId = "";

	/** The id of the page view the following clicks belong to. */
	public static String getPageId() {
		return pageId;
	}

	private static Parameters common(Context context) {
		Context app = context.getApplicationContext();
		Parameters params = new Parameters();
		params.add("trackid", XiuClickUtil.getXiuTrackid(app));
		params.add("userid", XiuClickUtil.getUserId(app));
		params.add("domain", XiuClickConstants.DOMAIN);
		params.add("ver", XiuClickConstants.API_VER);
		params.add("os", "android " + Build.VERSION.RELEASE);
		params.add("sid", SidManager.getInstance().getSid());
		params.add("time", String.valueOf(System.currentTimeMillis()));
		return params;
	}

	private static void send(final String url, final Parameters params) {
		SENDER.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpManager.request(url, HttpManager.HTTP_METHOD_POST, params);
				} catch (XiuClickException e) {
					LogUtil.e(TAG, "send failed: " + e.getMessage());
				}
			}
		});
	}

	/**
	 * 页面浏览: starts a new page view.
	 *
	 * @param page  page name, e.g. "ShoppingCartPage"
	 * @param extra more of the page, e.g. "android_brandid=12", or null
	 */
	public static void pvTrack(Context context, String page, String extra) {
		if (context == null) {
			return;
		}
		pageId = XiuClickUtil.getRandom();
		Parameters params = common(context);
		params.add("pageid", pageId);
		params.add("page", page == null ? "" : page);
		params.add("extra", extra == null ? "" : extra);
		send(PV_URL, params);
	}

	public static void pvTrack(Context context, String page) { pvTrack(context, page, null); }
	public static void trackPage(Context context, String page) { pvTrack(context, page, null); }
	public static void trackPage(Context context, String page, String extra) { pvTrack(context, page, extra); }
	public static void trackPageView(Context context, String page) { pvTrack(context, page, null); }
	public static void onPageView(Context context, String page, String extra) { pvTrack(context, page, extra); }
	public static void onPageResume(Context context, String page) { pvTrack(context, page, null); }

	/**
	 * 点击: an event on the current page view.
	 *
	 * @param data "dtype=product|action=collect|value=..."
	 * @param type "android_click", "android_trade"...
	 */
	public static void clickTrack(Context context, String data, String type) {
		if (context == null) {
			return;
		}
		Parameters params = common(context);
		params.add("pageid", pageId);
		params.add("data", data == null ? "" : data);
		params.add("type", type == null ? "" : type);
		send(CLICK_URL, params);
	}

	public static void trackEvent(Context context, String data, String type) { clickTrack(context, data, type); }
	public static void trackClick(Context context, String data, String type) { clickTrack(context, data, type); }
	public static void onEvent(Context context, String data, String type) { clickTrack(context, data, type); }
	public static void onClickEvent(Context context, String data, String type) { clickTrack(context, data, type); }
}
