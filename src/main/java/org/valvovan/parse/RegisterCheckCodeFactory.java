/*
 * Checks a registration verification code by sending the given body to the fixed checkVerifyCode
 * endpoint and copying result, errorMsg, errorCode and verifyCode into a ResponseInfo.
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
public class RegisterCheckCodeFactory {

	private String ERROR_MSG = "errorMsg";
	private String RET_CODE = "errorCode";
	private String RESULT = "result";
	private String VERIFY_CODE= "verifyCode";

	public ResponseInfo registerCheckCodeParse(String httpBodyUrl) {
		XiuLog.i(httpBodyUrl);
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		try {
			jsonObject = new JSONObject(HttpRequestClient.executeRequest("http://mportal.store.example/loginReg/checkVerifyCode.shtml"
					, httpBodyUrl,true));
			responseInfo = new ResponseInfo();
			// Every field uses an opt lookup, so absent keys become false or "" instead of
			// throwing; null is returned only when the reply is not valid JSON.
			boolean result = jsonObject.optBoolean(RESULT);
			responseInfo.setResult(result);
			
			responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
			responseInfo.setRetCode(jsonObject.optString(RET_CODE));
			responseInfo.setVerifyCode(jsonObject.optString(VERIFY_CODE));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return responseInfo;
	}
	
}
