/*
 * Asks the show service whether new shows have arrived since the last recorded query time. The
 * answer is stored in the XiuApplication singleton rather than returned.
 */
package org.brirovio.modle.controller;

import com.valvovan.app.XiuApplication;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.Utils;

/**
 * 判断关注页是否有新晒单
 * 
 */
public class SGetNewShowStatusFactory {
	private String resultKey = "result";

	public void getNewShowStatusParse() {
		XiuApplication instance = XiuApplication.getAppInstance();
		try {
			// The stored time is sent as lastQueryTime, so each check covers only the span since
			// the previous recorded time.
			String paramString = "lastQueryTime=" + instance.getGetNewShowTime();
			JSONObject showJsonObject = new JSONObject(HttpRequestClient.executeRequest(
					"http://show.shop.example/show/getNewShowStatus", paramString, false));
			if (showJsonObject.optBoolean(resultKey)) {
				// The time is refreshed only when result is true. A failed call keeps the old
				// time, so the next check covers the same span again.
				instance.setGetNewShowTime(Utils.getInstance().formatDateTime1()); // 记录请求的时间
				instance.newShowStatus = showJsonObject.optBoolean("status", false); // 是否有新晒单
				instance.newShowHeadPortrait = showJsonObject.optString("headPortrait", ""); // 新晒单的头像
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
