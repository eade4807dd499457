/*
 * Fetches a picture by URL on a background runner and delivers it through the main-thread handler.
 * When caching is switched on and a folder is set, a file named by the URL's key is tried first,
 * and a fresh download is written there.
 */
package org.valvovan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import unnamed.BackgroundTaskRunner;

/**
 * Loads the start page picture off the main thread, from the cache folder when it holds it, and
 * hands the bitmap (null on failure) to the callback on the main thread.
 */
public class StartUpAsyncImage {
	private final Context context;
	/**
	 * The cache is used only when this flag is set and cacheDir is non-null; otherwise every load
	 * downloads.
	 */
	private boolean cacheEnabled;
	private String cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String imageUrl);
	}

	public StartUpAsyncImage(Context context) {
		this.context = context;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public void loadImage(final String imageUrl, final ImageCallback callback) {
		BackgroundTaskRunner.execute(() -> {
			final Bitmap bitmap = load(imageUrl);
			handler.post(() -> callback.imageLoaded(bitmap, imageUrl));
		});
	}

	private Bitmap load(String imageUrl) {
		File file = cacheEnabled && cacheDir != null ? new File(cacheDir, CacheUtil.getUrlKey(imageUrl)) : null;
		if (file != null && file.exists()) {
			Bitmap cached = BitmapFactory.decodeFile(file.getAbsolutePath());
			// A cached file that fails to decode falls through to a download, which overwrites it.
			if (cached != null) {
				return cached;
			}
		}
		try (Response response = OkHttpUtil.getClient().newCall(new Request.Builder().url(imageUrl).build()).execute()) {
			if (!response.isSuccessful() || response.body() == null) {
				return null;
			}
			byte[] bytes = response.body().bytes();
			// The raw bytes are stored before decoding, so a file that won't decode can be cached;
			// the check above then downloads again next time.
			if (file != null) {
				try (OutputStream out = new FileOutputStream(file)) {
					out.write(bytes);
				}
			}
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
