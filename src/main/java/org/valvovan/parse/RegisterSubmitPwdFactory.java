/*
 * Posts the registration form pairs to the fixed submitRegister endpoint and converts the JSON
 * reply into a ResponseInfo. It holds the result flag and, on failure, errorMsg and errorCode.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 用户注册提交密码
 *
 */
public class RegisterSubmitPwdFactory {

	private String ERROR_MSG = "errorMsg";
	private String RET_CODE = "errorCode";
	private String RESULT = "result";
	private String WURL = "wurl";
	
	public ResponseInfo registerCheckCodeParse(ArrayList<NameValuePair> params) {
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		try {
			String tmp=HttpRequestClient.executeRequestByForm("http://mportal.store.example/loginReg/submitRegister.shtml",
					params,true);
			jsonObject = new JSONObject(tmp);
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
		}
		return responseInfo;
	}
	
}
