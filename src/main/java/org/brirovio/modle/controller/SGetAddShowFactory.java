/*
 * Submits the form parameters to the publish endpoint and maps the reply into an STagInfo. Any
 * exception, whether from the request or from parsing, yields null.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import modules.show.bean.STagInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 发布秀的一切请求参数交给我处理
 * 
 */
public class SGetAddShowFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	public STagInfo getShowInfoParse(ArrayList<NameValuePair> requestParams) {
		JSONObject jsonObject;
		STagInfo tagInfo = null;
		try {
			String jsonResult = HttpRequestClient.executeRequestByForm(
					"http://show.market.example/show/publishShow", requestParams, false);
			jsonObject = new JSONObject(jsonResult);
			tagInfo = new STagInfo();
			if (jsonObject.getBoolean(resultKey)) {
				tagInfo.setResult(true);
				// On success only the message is copied and the error code is left unset; the
				// failure branch copies both, falling back to empty strings.
				tagInfo.setErrorMsg(jsonObject.optString(errorMsgKey, ""));
			} else {
				tagInfo.setResult(false);
				tagInfo.setErrorMsg(jsonObject.optString(errorMsgKey, ""));
				tagInfo.setErrorCode(jsonObject.optString(errorCodeKey, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			tagInfo = null;
		}
		return tagInfo;
	}

}
