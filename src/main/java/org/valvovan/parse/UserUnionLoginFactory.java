/*
 * Posts login parameters to a fixed federated-login endpoint, parses the JSON reply, and maps its
 * result flag (plus error message and code on failure) into a ResponseInfo.
 */
package org.valvovan.parse;

import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

public class UserUnionLoginFactory {
	
	private String ERROR_MSG 			= "errorMsg";	// 错误信息
	private String RET_CODE				= "retCode";
	private String RESULT				= "result";
	
	/**
	 * Returns null if the request or parsing throws, including a reply lacking a boolean "result"
	 * key, because getBoolean throws there.
	 */
	public ResponseInfo unionLoginParse(String paramStr) {
		XiuLog.v(paramStr);
		ResponseInfo userLoginInfo 		= null;
		try {
			String jsonStr 							= HttpRequestClient.executeRequest("https://mportal.shop.example/loginReg/submitFederateLogin.shtml", paramStr, true);
			XiuLog.i("联合登陆成功：" + jsonStr);
			JSONObject  jsonObject 					= new JSONObject(jsonStr);
			
			userLoginInfo 							= new ResponseInfo();
			if (jsonObject.getBoolean(RESULT)) {
				userLoginInfo.setResult(true);
			} else {
				userLoginInfo.setResult(false);
				// Error fields are filled only on failure, and optString tolerates absent keys.
				userLoginInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
				userLoginInfo.setRetCode(jsonObject.optString(RET_CODE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userLoginInfo;
	}
}
