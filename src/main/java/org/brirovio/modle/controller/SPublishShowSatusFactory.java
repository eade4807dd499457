/*
 * Asks the server whether the current user may publish a show and returns the answer as an SBean.
 * The error message and code are copied in both outcomes, so callers can show the server's text
 * either way.
 */
package org.brirovio.modle.controller;

import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

/**
 * 判断是否可以发表晒单
 * 
 */
public class SPublishShowSatusFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";
	

	public SBean publishShowSatus() {
		SBean sBean = null;
		String response;
		try {
			response = HttpRequestClient.executeRequestByGet(
					"https://show.app.example/user/getPublishShowSatus", "",true);
			JSONObject json = new JSONObject(response);
			
			sBean = new SBean();
			// getBoolean throws when result is absent, which leaves a bean with default fields; a
			// reply that fails to parse returns null instead.
			if (json.getBoolean(resultKey)) {
				sBean.setResult(true);
				sBean.setErrorMsg(json.optString(errorMsgKey));
				sBean.setErrorCode(json.optString(errorCodeKey));
				
				
			} else {
				sBean.setResult(false);
				sBean.setErrorMsg(json.optString(errorMsgKey));
				sBean.setErrorCode(json.optString(errorCodeKey));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sBean;
	}

}
