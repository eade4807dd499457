/*
 * Two executeParse overloads send a request, one with a raw body string and one with form pairs,
 * and map the JSON reply's result flag and error fields onto a ResponseInfo. Both return null when
 * the reply is not valid JSON. If a required key is missing after the ResponseInfo exists, they
 * return it partly filled.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class OthersHelpFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	
	private String RESULT = "result";

	public ResponseInfo executeParse(String url, String httpBodyUrl, boolean isWap) {
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		try {
			jsonObject = new JSONObject(HttpRequestClient.executeRequest(url, httpBodyUrl, isWap));
			responseInfo = new ResponseInfo();
			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				responseInfo.setResult(true);
				// getJSONObject and getString throw if addAddress is not an object or lacks
				// addressId, which ends parsing early.
				if (jsonObject.has("addAddress")) {
					responseInfo.addressId = jsonObject.getJSONObject("addAddress").getString("addressId");
				}
				if(jsonObject.has("bankAcctId")){
					// The account id sits one level down, under a "bankAcctId" object that holds a
					// "bankAcctId" string.
					responseInfo.bankAcctId=jsonObject.getJSONObject("bankAcctId").getString("bankAcctId");
				}
				responseInfo.setPhone(jsonObject.optString("phone"));
			}else {
				responseInfo.setResult(false);
				responseInfo.setMessage(jsonObject.optString("message"));
				responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.optString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return responseInfo;
	}
	
	public ResponseInfo executeParse(String url, ArrayList<NameValuePair> params, boolean isWap) {
		JSONObject jsonObject = null;
		ResponseInfo responseInfo = null;
		try {
			jsonObject = new JSONObject(HttpRequestClient.executeRequestByForm(url, params,isWap));
			responseInfo = new ResponseInfo();
			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				responseInfo.setResult(true);
				if (jsonObject.has("addAddress")) {
					// Only the address is read on success, and here through opt lookups, so a
					// missing addressId stores null instead of aborting.
					responseInfo.addressId = jsonObject.optJSONObject("addAddress").optString("addressId",null);
				}
			}else {
				responseInfo.setResult(false);
				responseInfo.setMessage(jsonObject.optString("message"));
				// Here errorMsg and errorCode are required; if either is absent, the method
				// returns with result false and message set but no error fields.
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return responseInfo;
	}
}
