package org.valvovan.util.cache;

import android.content.Context;

/**
 * Cache keys and how long cached server data stays fresh.
 */
public class CacheUtil {
	/** Home channels are read again from the server after 30 minutes. */
	private static final long HOME_CONFIG_TIME = 30 * 60 * 1000L;
	/** Brand lists are read again from the server after a day. */
	private static final long BRAND_CONFIG_TIME = 24 * 60 * 60 * 1000L;

	/** A file name for the URL: its MD5 in hex. */
	public static String toCharString(String url) {
		return com.valvovan.app.basexiu.utils.cache.CacheUtil.getUrlKey(url);
	}

	public static long getHomeConfitTime(Context context) {
		return HOME_CONFIG_TIME;
	}

	public static long getBrandConfitTime(Context context) {
		return BRAND_CONFIG_TIME;
	}

	public static void clearCache(Context context) {
		com.valvovan.app.basexiu.utils.cache.CacheUtil.clearCache(context);
	}
}
