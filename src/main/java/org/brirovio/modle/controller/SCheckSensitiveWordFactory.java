/*
 * Sends the given content to the sensitive-word check endpoint and maps the JSON reply into an
 * SBean. It returns null when the reply cannot be parsed.
 */
package org.brirovio.modle.controller;

import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

/**
 * 发布秀验证敏感词的Factory
 * 
 */
public class SCheckSensitiveWordFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	public SBean checkSensitive(String content) {
		SBean sBean = null;
		try {
			String jsonResult = HttpRequestClient.executeRequestByGet(
					"http://show.market.example/show/checkSensitiveWord", content, true);
			JSONObject jsonObject = new JSONObject(jsonResult);
			sBean = new SBean();
			// getBoolean throws when result is missing or is not boolean; the catch then resets
			// sBean to null. Both branches copy the message and code, so callers get them even
			// when the check passes.
			if (jsonObject.getBoolean(resultKey)) {
				sBean.setResult(true);
				sBean.setErrorMsg(jsonObject.optString(errorMsgKey));
				sBean.setErrorCode(jsonObject.optString(errorCodeKey));
			} else {
				sBean.setResult(false);
				sBean.setErrorMsg(jsonObject.optString(errorMsgKey));
				sBean.setErrorCode(jsonObject.optString(errorCodeKey));
			}
		} catch (JSONException e) {
			sBean = null;
			e.printStackTrace();
		}
		return sBean;
	}
}
