package org.valvovan.util.cache;

import android.content.Context;

import com.valvovan.app.basexiu.utils.cache.CacheUtil;

import java.io.File;

import unnamed.CacheReader;

/**
 * Reads a cached server reply while it is still fresh.
 */
public class ConfigCache {

	/** The cached bytes of folder/key, or null when there are none or they are older than validTime ms. */
	public static byte[] isCheckCacheAndGetData(Context context, long validTime, String folder, String key) {
		String root = CacheUtil.getCacheRoot(context);
		File file = new File(root + File.separator + folder + File.separator + key);
		if (!file.exists() || System.currentTimeMillis() - file.lastModified() > validTime) {
			return null;
		}
		return CacheReader.read(context, root, folder, key);
	}
}
