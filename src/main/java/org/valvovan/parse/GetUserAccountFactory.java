/*
 * Fetches the user's withdrawal amounts from the server into a UserAccountInfo. The four amount
 * strings are filled on success, and an attached ResponseInfo carries the result flag and any
 * error message and code.
 */
package org.valvovan.parse;

import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserAccountInfo;
import org.valvovan.net.HttpRequestClient;

public class GetUserAccountFactory {
	
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public UserAccountInfo getUserAccountParse(){	
		UserAccountInfo info = null;
		ResponseInfo response = null;
		
		// Every exception is caught and turned into a null return, including network errors,
		// invalid JSON and a missing "result", "errorMsg" or "errorCode" key.
		try {
			JSONObject jsonObject = new JSONObject(HttpRequestClient.executeRequest("http://mportal.shop.example/withDraw/getWithDrawAmountInfo.shtml", "", true));
			if (jsonObject != null) {
				info = new UserAccountInfo();
				response = new ResponseInfo();
			
				if (jsonObject.getBoolean(RESULT)) {
					response.setResult(true);
					
					// Absent amounts default to the string "0", so callers can show or parse them
					// without a null check.
					info.setUnableDrawMoney(jsonObject.optString("unableDrawMoney", "0"));
					info.setUnableNoDrawMoney(jsonObject.optString("unableNoDrawMoney", "0"));
					info.setFreezeTotalMoney(jsonObject.optString("freezeTotalMoney", "0"));
					info.setTotalMoney(jsonObject.optString("totalMoney", "0"));
				} else {
					response.setResult(false);
					response.setErrorMsg(jsonObject.getString(ERROR_MSG));
					response.setRetCode(jsonObject.getString(ERROR_CODE));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// Reached only when the try block finishes, so a non-null result always carries its
		// ResponseInfo.
		info.setResponseInfo(response);
		return info;
	
	}
}
