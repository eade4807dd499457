/*
 * Submits login form pairs over HTTPS to the fixed requestSubmitLogin endpoint and maps the JSON
 * reply onto a ResponseInfo.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 用户登录接受返回码解析类
 *
 */
public class UserLoginFactory {

	private String ERROR_MSG = "errorMsg";
	/**
	 * The failure code is read from retCode here, not errorCode as in the other parsers, and
	 * getString makes it required.
	 */
	private String RET_CODE = "retCode";
	private String RESULT = "result";
	
	public ResponseInfo loginParse(ArrayList<NameValuePair> params) {
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		try {
			String response=HttpRequestClient.executeRequestByForm("https://mportal.store.example/loginReg/requestSubmitLogin.shtml", params, true);
			jsonObject = new JSONObject(response);
			responseInfo = new ResponseInfo();
			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				responseInfo.setResult(true);
			}else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(RET_CODE));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the request or the parsing yields null, even after a ResponseInfo was
			// built.
			responseInfo = null;
		}
		
		
		return responseInfo;
	}
	
}
