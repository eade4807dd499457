/*
 * Asks the server to delete a stored identity image, sending its URL as the single form field
 * "imgURL", and returns the outcome in a map under "response".
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class DeleteIdentityPicFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Returns null if the body is not valid JSON, and an empty map if a key is missing, since the
	 * map exists before the keys are read.
	 */
	public Map<String, Object> doDeleteIdentityPicParse(String imgURL) {
		JSONObject jsonObject ;
		Map<String, Object> map = null;
		
		ArrayList<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("imgURL",imgURL));
		try {
			String result = HttpRequestClient.executeRequestByForm("http://mportal.shop.example/receiverId/deleteImg.shtml",params,false);
			jsonObject = new JSONObject(result);
			map = new HashMap<String, Object>();
			ResponseInfo responseInfo = new ResponseInfo();
			if (jsonObject.getBoolean(RESULT) == true) {
				responseInfo.setResult(true);
			} else {
				responseInfo.setResult(false);
			}
			// Read on both branches, so even a success reply must carry errorMsg and errorCode or
			// the map comes back empty.
			responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
			responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			map.put("response", responseInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return map;
	}
}
