/*
 * Generic request helpers that call a caller-supplied URL, by query string in doGet or by form
 * pairs in doPost. Both map the JSON reply into an SBean with the result flag, message and code.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

/**
 * 通用的请求结果解析
 * 
 */
public class SCommonFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/**
	 * get请求
	 */
	public SBean doGet(String content, String requestParams) {
		SBean sBean = null;
		try {
			String jsonResult = HttpRequestClient.executeRequest(content,
					requestParams, true);
			JSONObject jsonObject = new JSONObject(jsonResult);
			sBean = new SBean();
			// If the reply parses but lacks a boolean result, getBoolean throws after sBean has
			// been created. Because the catch does not reset it, the caller gets an SBean with
			// nothing set by this method; if parsing itself fails, the return value is null.
			if (jsonObject.getBoolean(resultKey)) {
				sBean.setResult(true);
				sBean.setErrorMsg(jsonObject
						.optString(errorMsgKey));
				sBean.setErrorCode(jsonObject.optString(errorCodeKey));
			} else {
				sBean.setResult(false);
				sBean.setErrorMsg(jsonObject.optString(errorMsgKey));
				sBean.setErrorCode(jsonObject.optString(errorCodeKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sBean;
	}

	/**
	 * 表单post请求
	 */
	public SBean doPost(String content, ArrayList<NameValuePair> requestParams) {
		SBean sBean = null;
		try {
			String jsonResult = HttpRequestClient.executeRequestByForm(content,
					requestParams, true);
			JSONObject jsonObject = new JSONObject(jsonResult);
			sBean = new SBean();
			if (jsonObject.getBoolean(resultKey)) {
				sBean.setResult(true);
				sBean.setErrorMsg(jsonObject
						.optString(errorMsgKey));
				sBean.setErrorCode(jsonObject
						.optString(errorCodeKey));
			} else {
				sBean.setResult(false);
				sBean.setErrorMsg(jsonObject
						.optString(errorMsgKey));
				sBean.setErrorCode(jsonObject
						.optString(errorCodeKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sBean;
	}
}
