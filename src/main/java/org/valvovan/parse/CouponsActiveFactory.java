/*
 * Sends a coupon activation request and reports the outcome as a ResponseInfo holding the flag
 * and, on failure, the server's message, error text and code.
 */
package org.valvovan.parse;

import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class CouponsActiveFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public  ResponseInfo executeParse(String param) {
		ResponseInfo responseInfo = null;
		
		JSONObject jsonObject = null;
		try {
			String result = HttpRequestClient.executeRequest("http://mportal.shop.example/coupon/active", param, true);
			jsonObject = new JSONObject(result);
			responseInfo = new ResponseInfo();
			if (jsonObject.getBoolean(RESULT) == true) {
				responseInfo.setResult(true);
			} else {
				responseInfo.setResult(false);
				// "message" is optional, but the two error keys are required: a failure reply
				// missing either one throws, and the catch turns that into a null return.
				responseInfo.setMessage(jsonObject.optString("message", ""));
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return responseInfo;
	}
}
