package org.valvovan.util.cache;

import android.content.Context;

import unnamed.CacheWriter;

/**
 * Saves a server reply in the cache folder.
 */
public class CacheDataSd {

	public static void SaveSDByteArray(Context context, String folder, String key, String data, boolean append) {
		CacheWriter.write(context, folder, key, data, append);
	}
}
