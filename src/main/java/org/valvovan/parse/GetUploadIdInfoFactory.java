/*
 * Sends receiver-id update requests to the server and maps the JSON reply. The first overload
 * posts a prepared parameter string to a fixed URL and fills an UploadIdInfo. The second posts
 * form pairs to a caller-given path and fills a ResponseInfo. Only a JSONException is caught. null
 * comes back when the reply is not valid JSON, but a later missing key returns the partly filled
 * object instead.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UploadIdInfo;
import org.valvovan.net.HttpRequestClient;

public class GetUploadIdInfoFactory {

	/**
	 * JSON key names shared by both overloads.
	 */
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public UploadIdInfo executeParse(String params, boolean execute){
		
		UploadIdInfo info = null;
		String path = "http://mportal.shop.example/receiverId/getUpdateInfo.shtml";
		try {
			JSONObject jsonRoot = new JSONObject(HttpRequestClient.executeRequest(path, params, execute));
			if (jsonRoot != null) {
				info = new UploadIdInfo();
				// getBoolean throws when "result" is absent. Because info was already created,
				// that case returns an UploadIdInfo with nothing set rather than null.
				if (jsonRoot.getBoolean(RESULT)) {
					info.setResult(true);
					info.setReceiverName(jsonRoot.optString("receiverName"));
					info.setReward(jsonRoot.optString("reward"));
					info.setUrl(jsonRoot.optString("url"));
					info.setuId(jsonRoot.optString("uId"));
				} else {
					info.setResult(false);
					// Both keys are required here. If errorMsg is missing, the object returns with
					// result false and no message or code.
					info.setErrorMsg(jsonRoot.getString(ERROR_MSG));
					info.setRetCode(jsonRoot.getString(ERROR_CODE));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}

	public ResponseInfo executeParse(String path, ArrayList<NameValuePair> params, boolean execute){
		
		ResponseInfo info = null;
		try {
			JSONObject jsonRoot = new JSONObject(HttpRequestClient.executeRequestByForm(path, params, execute));
			if (jsonRoot != null) {
				info = new ResponseInfo();
				if (jsonRoot.getBoolean(RESULT)) {
					info.setResult(true);
					
					// addressId is filled only when the reply carries "addAddress". Otherwise it
					// keeps whatever ResponseInfo gives it by default.
					if (jsonRoot.has("addAddress")) {
						JSONObject jsonObject=jsonRoot.optJSONObject("addAddress");
						info.addressId=jsonObject.optString("addressId",null);
					}
				} else {
					info.setResult(false);
					// "message" is optional and falls back to an empty string, while the errorMsg
					// and errorCode keys must be present.
					info.setMessage(jsonRoot.optString("message"));
					info.setErrorMsg(jsonRoot.getString(ERROR_MSG));
					info.setRetCode(jsonRoot.getString(ERROR_CODE));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return info;
	}
}
