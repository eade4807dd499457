/*
 * Requests a registration verification code through executeRequestForSession at the fixed
 * sendVerifyCode endpoint and maps the JSON reply onto a ResponseInfo.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 用户注册接受返回码解析类
 *
 */
public class RegisterGetCodeFactory {

	private String ERROR_MSG = "errorMsg";
	private String RET_CODE = "errorCode";
	private String RESULT = "result";
	
	public ResponseInfo registerGetCodeParse(String httpBodyUrl) {
		XiuLog.i(httpBodyUrl);
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		try {
			jsonObject = new JSONObject(HttpRequestClient.executeRequestForSession("http://mportal.store.example/loginReg/sendVerifyCode.shtml", httpBodyUrl));
			responseInfo = new ResponseInfo();
			// A missing result, errorMsg or errorCode throws JSONException. The caught case
			// returns the ResponseInfo with whatever was already set, or null if the reply never
			// parsed.
			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				responseInfo.setResult(true);
				
			}else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(RET_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return responseInfo;
	}
	
}
