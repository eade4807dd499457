package com.valvovan.app.moduleshow.show.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextPaint;

import com.valvovan.app.moduleshow.show.bean.SRatio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Picture helpers of the show pages: decoding at a size, rotating, saving, and choosing the crop
 * ratio nearest a picture's own.
 */
public class NormalUtils {

	/** 保存后通知图库的方式 */
	public enum ScannerType {
		RECEIVER, MEDIA;
	}

	/** The bitmap into "xiu" on external storage as JPEG, then the gallery told by st; false when it cannot be written. */
	public static boolean saveBitmap(Context context, Bitmap bitmap, ScannerType st) {
		if (bitmap == null) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "xiu");
		String name = System.currentTimeMillis() + ".jpg";
		if (!saveBitmap(bitmap, dir.getAbsolutePath(), name)) {
			return false;
		}
		String path = new File(dir, name).getAbsolutePath();
		if (st == ScannerType.RECEIVER) {
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		} else if (st == ScannerType.MEDIA) {
			MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
		}
		return true;
	}

	/** Writes the bitmap as PNG to dir/name (dir made when missing); false for no bitmap or a failed write. */
	public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}

	/** The picture at path brought down to fit width x height and saved to dir/name. */
	public static boolean compressAndSave(String path, String dir, String name, int width, int height) {
		Bitmap bitmap = decodeScaledBitmap(path, width, height);
		boolean saved = saveBitmap(bitmap, dir, name);
		if (bitmap != null) {
			bitmap.recycle();
		}
		return saved;
	}

	/** Copies a saved picture into the camera album (DCIM/XIU/show); false when it cannot. */
	public static boolean saveToAlbum(Context context, String path) {
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "XIU/show");
		if (!album.exists() && !album.mkdirs()) {
			return false;
		}
		File target = new File(album, new File(path).getName());
		try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			return false;
		}
		MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
		return true;
	}

	/** The picture sampled down by powers of two until it is no larger than reqWidth x reqHeight; null when unreadable. */
	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (reqWidth > 0 && reqHeight > 0
				&& (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The picture scaled to fit exactly inside width x height, keeping its ratio. */
	public static Bitmap decodeScaledBitmap(String path, int width, int height) {
		Bitmap bitmap = decodeBitmap(path, width, height);
		if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
			return bitmap;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		if (w == bitmap.getWidth() && h == bitmap.getHeight()) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/** A copy turned by angle degrees; null for no bitmap. */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The width of the text at the given text size. */
	public static float measureTextWidth(String text, float size) {
		TextPaint paint = new TextPaint();
		paint.setTextSize(size);
		return paint.measureText(text == null ? "" : text);
	}

	/**
	 * Of the ratios, the one nearest the picture's width:height; the first one when the picture
	 * cannot be read.
	 */
	public static SRatio matchRatio(String path, List<SRatio> ratios, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		SRatio best = ratios.get(0);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return best;
		}
		float own = (float) options.outWidth / options.outHeight;
		for (SRatio ratio : ratios) {
			if (Math.abs(ratio.getWHRatioValue() - own) < Math.abs(best.getWHRatioValue() - own)) {
				best = ratio;
			}
		}
		return best;
	}
}
