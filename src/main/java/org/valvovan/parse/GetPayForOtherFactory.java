/*
 * Posts the pay-for-others request and returns a ResponseInfo whose message holds the
 * "payForOthersUrl" value. Its templet list holds one OtherPayTempletInfo per "templetList" entry.
 * A false or missing "result" yields the server's error message and code instead. Null is returned
 * when the reply cannot be parsed as JSON.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.OtherPayTempletInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetPayForOtherFactory {
	private String RESULT = "result";
	
	public ResponseInfo getPayForOtherParse(String request) {
		ResponseInfo responseInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(HttpRequestClient.executeRequest("http://mportal.shop.example/payForOthers/getPayForOthersURLAndTemplets", request, true));
			responseInfo = new ResponseInfo();
			// optBoolean treats a missing or non-boolean flag as false, so such a reply takes the
			// error branch, where optString gives empty strings for any absent error fields.
			if(jsonObject.optBoolean(RESULT, false)){
				responseInfo.setResult(true);
				responseInfo.setMessage(jsonObject.optString("payForOthersUrl"));
				List<OtherPayTempletInfo> templets = new ArrayList<OtherPayTempletInfo>();
				OtherPayTempletInfo templetInfo;
				JSONArray templetArr = jsonObject.optJSONArray("templetList");
				// The null check sits in the loop condition, so a missing "templetList" gives an
				// empty templet list instead of an exception.
				for(int i = 0; templetArr != null && i < templetArr.length(); i++){
					JSONObject myJsonObject = (JSONObject)templetArr.getJSONObject(i);
					// Absent numeric fields become 0 and absent strings become "", following
					// org.json's opt defaults.
					templetInfo = new OtherPayTempletInfo(myJsonObject.optInt("id"), myJsonObject.optString("title"), myJsonObject.optString("backgroundColor"), myJsonObject.optString("templetPic"), myJsonObject.optInt("orderSeq"), myJsonObject.optInt("status"));
					templets.add(templetInfo);
				}
				responseInfo.setOtherPayTemplets(templets);
			}else{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.optString("errorMsg"));
				responseInfo.setRetCode(jsonObject.optString("errorCode"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseInfo;
	}
}
