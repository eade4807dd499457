package com.valvovan.app.moduleshow.show.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.moduleshow.show.bean.SShowUploadStatusInfo;

/**
 * Preferences of the show module: the state of the show being uploaded, so a page opened later
 * can show it or upload it again.
 */
public class SSPUtil {

	private static final String FILE_NAME = "show_msg";
	private static final String UPLOAD_STATUS = "show_upload_status_info";
	private static SSPUtil instance;

	public static synchronized SSPUtil getInstance() {
		if (instance == null) {
			instance = new SSPUtil();
		}
		return instance;
	}

	/** A null info clears the stored one. */
	public void saveUploadStatusInfo(Context context, SShowUploadStatusInfo info) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (info == null) {
			editor.remove(UPLOAD_STATUS);
		} else {
			editor.putString(UPLOAD_STATUS, JSON.toJSONString(info));
		}
		editor.commit();
	}

	public SShowUploadStatusInfo getUploadStatusInfo(Context context) {
		String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(UPLOAD_STATUS, null);
		return json == null ? null : JSON.parseObject(json, SShowUploadStatusInfo.class);
	}

	private static final String PRODUCT_TYPE_TIME = "buyapply_product_type_time";

	/** When the buy request's product types were last fetched (0 if never). */
	public static long getProductTypeFetchTime(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(PRODUCT_TYPE_TIME, 0);
	}

	public static void saveProductTypeFetchTime(Context context, long time) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putLong(PRODUCT_TYPE_TIME, time).commit();
	}
}
