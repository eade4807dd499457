/*
 * Fetches the current message status and converts the whole successful reply into
 * SMessageStatusBean with JsonConverter.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusBean;

import org.json.JSONObject;

import unnamed.JsonConverter;

public class SGetMessageStatusFactory {
	private String RESULT = "result";

	/**
	 * Returns null when result is false, when the reply cannot be parsed, or on any other
	 * exception; callers get no error details.
	 */
	public SMessageStatusBean getMessageStatus(String temp) {
		try {
			String jsonString = OkHttpUtil.get("https://show.valvovan.com/message/getMessageStatusInfo.shtml");
			JSONObject jsonObject = new JSONObject(jsonString);

			if (jsonObject.getBoolean(RESULT)) {
				// The parsed object is serialized again, so the converter sees the full reply,
				// including the result field.
				SMessageStatusBean info = JsonConverter.fromJson(jsonObject.toString(), SMessageStatusBean.class);
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
