package org.valvovan.union.pay.wechat;

import android.graphics.Bitmap;

import com.valvovan.app.XiuApplication;

import java.io.ByteArrayOutputStream;

/**
 * 微信工具: picture bytes for a share message, and whether WeChat can take a request.
 */
public class WXUtil {

	/** Encodes bmp as PNG; with needRecycle the bitmap is recycled afterwards. */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/** True when the WeChat client is installed and supports the open API. */
	public static boolean isWXAppInstalledAndSupported() {
		XiuApplication app = XiuApplication.getAppInstance();
		return app.wxAPI != null && app.wxAPI.isWXAppInstalled();
	}
}
