/*
 * Static helpers that save bitmaps as JPEG files, shrink images while decoding, measure text and
 * pad hash codes. The save methods write a file named by the current millisecond under external
 * storage, then ask the media scanner or MediaStore to pick it up; saveImage chooses the scanner
 * route through ScannerType. Both decodeBitmap overloads first read only the image bounds. They
 * pass those bounds to calculatePowerOfTwoSampleSize, which rounds the raw factor from
 * calculateInSampleSize, and only then do the real decode. Failures are logged with
 * printStackTrace instead of thrown, so callers get no signal that a file was not written.
 */
package org.brirovio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NormalUtils {

	/** 保存后通知图库的方式 */
	public enum ScannerType {
		RECEIVER, MEDIA;
	}

	/**
	 * Writes to the "xiu" folder under the external storage root at JPEG quality 100; a second
	 * save in the same millisecond replaces the first file. The finally block requests the scan
	 * even if writing threw, and a null ScannerType skips scanning. The bitmap is not recycled
	 * here, so the caller keeps ownership, and System.gc is only requested while the bitmap is
	 * still live.
	 */
	public static void saveImage(Context context, Bitmap bitmap, ScannerType st) {
		File appDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath(), "xiu");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (st == ScannerType.RECEIVER) {
				scanFileByReceiver(context, file.getAbsolutePath());
			} else if (st == ScannerType.MEDIA) {
				scanFileByMedia(context, file.getAbsolutePath());
			}
			if (!bitmap.isRecycled()) {
				System.gc();
			}
		}
	}

	/**
	 * sendBroadcast returns at once, so the log line marks that the scan request went out, not
	 * that scanning finished.
	 */
	private static void scanFileByReceiver(Context context, String path) {
		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ path)));
		Log.v("TAG", "receiver scanner completed");
	}

	/**
	 * With null MIME types and a null callback, the scan runs in the background and nothing
	 * reports when it completes.
	 */
	private static void scanFileByMedia(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null,
				null);
		Log.v("TAG", "media scanner completed");
	}

	/**
	 * Uses a fresh TextPaint with the default typeface and flags, so the width matches only text
	 * drawn at the same size with no other styling.
	 */
	public static float GetTextWidth(String text, float size) {
		TextPaint FontPaint = new TextPaint();
		FontPaint.setTextSize(size);
		float Width = FontPaint.measureText(text);
		return Width;
	}

	/**
	 * Unlike saveImage, mkdir creates only the last folder level. The file is handed to the
	 * gallery twice: insertImage reads it back and adds a MediaStore entry titled with the file
	 * name, then the scan broadcast indexes the file itself. A FileNotFoundException from
	 * insertImage is only logged, and the broadcast still runs.
	 */
	public static void saveImageToGallery(Context context, Bitmap bitmap) {

		File appDir = new File(Environment.getExternalStorageDirectory(),
				"Boohee");
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		context.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ file.getAbsolutePath())));

	}

	/**
	 * Any existing file at path is deleted and recreated, then written at JPEG quality 40; the
	 * stream is closed in finally even when compress or flush fails.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			file.createNewFile();
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This is an instance method, so it needs a NormalUtils object. The parent folder must already
	 * exist, otherwise createNewFile throws and the exception is only logged.
	 */
	public void saveDrawableToCache(Bitmap b, String path) {
		try {
			File file = new File(path);
			file.createNewFile();

			OutputStream output = new FileOutputStream(file);
			try {
				b.compress(Bitmap.CompressFormat.JPEG, 100, output);
				output.flush();
			} finally {
				output.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scales the long side to size and takes an integer sample factor from the width ratio.
	 * Example: 4000×3000 with size 1000 gives width 1000 and factor 4, and 3000×4000 gives width
	 * 750 and factor 3000/750 = 4. An image smaller than size yields factor 0, which BitmapFactory
	 * treats as 1. If the full decode returns null, nothing is written.
	 */
	public static void compressBitmap(String path, String newPath, float size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		Bitmap bitmap = null;

		float imageWidth = opts.outWidth;
		float imageHeight = opts.outHeight;

		float width = 0;
		float height = 0;

		// 长边缩放到 size，按宽度比例求采样率
		if (imageWidth > imageHeight) {
			width = size;
			height = imageHeight * (size / imageWidth);
		} else {
			height = size;
			width = imageWidth / imageHeight * size;
		}

		int be = (int) (imageWidth / width);
		opts.inSampleSize = be;
		opts.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(new File(newPath));
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the DATA column of the first row and returns null when the query finds no row;
	 * getColumnIndexOrThrow throws if the provider lacks that column. managedQuery ties the cursor
	 * to the activity, so it is not closed here.
	 */
	public static String getAbsoluteImagePath(Uri uri, Activity activity) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}

		return cursor.getString(column_index);
	}

	/**
	 * Scales the longer side to reqSize to get a pixel budget, then lets
	 * calculatePowerOfTwoSampleSize pick the factor. Example: 4000×3000 with reqSize 1000 gives
	 * 1000×750, a budget of 750000. calculateInSampleSize returns 4, so the bitmap decodes at
	 * about 1000×750. Returns null when decoding fails.
	 */
	public static Bitmap decodeBitmap(String path, int reqSize) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int originImageWidth = options.outWidth;
		int originImageHeight = options.outHeight;

		int imageWidth = 0;
		int imageHeight = 0;

		if (originImageWidth > originImageHeight) {
			imageWidth = reqSize;
			imageHeight = originImageHeight * reqSize / originImageWidth;
		} else {
			imageHeight = reqSize;
			imageWidth = reqSize * originImageWidth / originImageHeight;
		}

		BitmapFactory.Options optionsBitmap = new BitmapFactory.Options();
		optionsBitmap.inJustDecodeBounds = false;
		optionsBitmap.inSampleSize = calculatePowerOfTwoSampleSize(
				options, reqSize, imageWidth * imageHeight);

		Bitmap newBitmap = BitmapFactory.decodeFile(path, optionsBitmap);

		if (newBitmap != null) {
			originImageWidth = newBitmap.getWidth();
			originImageHeight = newBitmap.getHeight();
		}

		return newBitmap;
	}

	/**
	 * reqWidth serves both as the minimum side and, multiplied by reqHeight, as the pixel budget.
	 * Example: 4000×3000 with 500 and 400 gives a budget of 200000, and sqrt(12000000/200000)
	 * rounds up to 8. The side factor is min(8, 6) = 6, so 8 wins and the bitmap decodes at
	 * 500×375.
	 */
	public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int originImageWidth = options.outWidth;
		int originImageHeight = options.outHeight;

		BitmapFactory.Options optionsBitmap = new BitmapFactory.Options();
		optionsBitmap.inJustDecodeBounds = false;
		optionsBitmap.inSampleSize = calculatePowerOfTwoSampleSize(
				options, reqWidth, reqWidth * reqHeight);

		Bitmap newBitmap = BitmapFactory.decodeFile(path, optionsBitmap);

		if (newBitmap != null) {
			originImageWidth = newBitmap.getWidth();
			originImageHeight = newBitmap.getHeight();
		}

		return newBitmap;
	}

	/**
	 * 按最小边长和最大像素数求初始采样率，-1 表示不限制
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqsize, int reqheight) {

		double height = options.outHeight;
		double width = options.outWidth;
		int heightsize;
		if (reqheight == -1) {
			heightsize = 1;
		} else {
			// Smallest factor that keeps width×height/factor² within reqheight pixels; 12000000
			// pixels with a budget of 750000 gives ceil(sqrt(16)) = 4.
			heightsize = (int) Math.ceil(Math.sqrt(height * width / reqheight));
		}

		int widthsize;
		if (reqsize == -1) {
			widthsize = reqsize;
		} else {
			// Largest factor that keeps both sides at least reqsize; 4000×3000 with reqsize 1000
			// gives min(4, 3) = 3.
			widthsize = (int) Math.min(Math.floor(width / reqsize),
					Math.floor(height / reqsize));
		}

		// The larger factor wins, so the pixel budget overrides the side minimum. When reqsize is
		// -1, widthsize is -1 and heightsize is returned here.
		if (widthsize < heightsize) {
			return heightsize;
		}

		int newsize;
		if (reqheight == -1 && reqsize == -1) {
			newsize = 1;
		} else {
			if (reqsize != -1) {
				newsize = widthsize;
			} else {
				newsize = heightsize;
			}
		}

		return newsize;
	}

	/**
	 * 不超过 8 时取 2 的幂，否则取 8 的倍数
	 */
	private static int calculatePowerOfTwoSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {

		// Examples: raw 3 becomes 4, raw 5 becomes 8, raw 9 becomes (9+7)/8*8 = 16, and raw 12
		// also becomes 16.
		int initialScale = calculateInSampleSize(options, reqWidth, reqHeight);
		int roundedScale;
		if (initialScale <= 8) {
			roundedScale = 1;
			while (roundedScale < initialScale) {
				roundedScale <<= 1;
			}
		} else {
			roundedScale = (initialScale + 7) / 8 * 8;
		}

		return roundedScale;
	}

	/**
	 * Pads the hex of String.hashCode to eight digits, so a hash of 0xabc becomes "00000abc";
	 * negative hashes already give eight digits. A null content throws.
	 */
	public static String toRegularHashCode(String content) {
		String hashCode = Integer.toHexString(content.hashCode());
		StringBuilder builder = new StringBuilder(hashCode);
		while (builder.length() < 8) {
			builder.insert(0, '0');
		}
		return builder.toString();
	}
}
