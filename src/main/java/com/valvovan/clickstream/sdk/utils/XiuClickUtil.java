/*
 * Reads the tracking and user identifiers from SharedPreferences, and builds the persistent track
 * id, creating and storing it on first use.
 */
package com.valvovan.clickstream.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.clickstream.sdk.constant.XiuClickConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XiuClickUtil {

	/**
	 * 从缓存中取得id
	 * @param context
	 * @return
	 */
	public static String getXiuTrackid(Context context) {
		// An empty value counts as absent, so the id is generated once and then reused from
		// CLICK_PREFERENCE on later calls.
		String id = SharePreferenceUtil.getString(context, XiuClickConstants.CLICK_PREFERENCE, "xiu_trackid");
		
		/**如果为空 则 创建一个*/
		if(TextUtils.isEmpty(id)){
			id = createXiuTrackid();
			SharePreferenceUtil.putString(context, XiuClickConstants.CLICK_PREFERENCE, "xiu_trackid", id);
		}
		return id;
	}
	
	
	public static String getUserId(Context context) {
		// Returns "" when no user id has been stored in USER_MSG; the name and xres id getters
		// behave the same way.
		String id = SharePreferenceUtil.getString(context, XiuClickConstants.USER_MSG, "user_id");
		return   id ;
	}
	
	public static String getUserName(Context context) {
		String id = SharePreferenceUtil.getString(context, XiuClickConstants.USER_MSG, "user_name");
		return   id ;
	}
	
	public static String getXresId(Context context) {
		String id = SharePreferenceUtil.getString(context, XiuClickConstants.USER_MSG, "xres_id");
		return   id ;
	}
	
	
	public static String getRandom(){
		long now = System.currentTimeMillis();
		// The rounded value falls in 0..Integer.MAX_VALUE and the mask keeps it non-negative. The
		// digits are joined with no separator, e.g. now 1000 and random 42 give "100042".
		long lradom= Math.round(Math.random()*Integer.MAX_VALUE);
		return  now+ String.valueOf(lradom&Integer.MAX_VALUE);
	}
		
	/**
	 * 生成唯一id
	 * @return
	 */
	public static String createXiuTrackid() {
		//生成时间部分
		Date date = new Date();
		// The date is formatted in the device's default time zone, so ids look like
		// <random>@@yyyy-MM-dd.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String s = sdf.format(date);
		//生成随机部分
		return  getRandom()+ "@@" + s;
	}

}
