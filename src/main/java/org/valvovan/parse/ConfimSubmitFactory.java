/*
 * Posts form parameters to a caller-given URL and reads the order-confirmation reply into a
 * ResponseConfimOrderinfo. On success it collects the pay info, order id, pay status, ID-card
 * upload flag and address id; otherwise it collects the error message and code.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseConfimOrderinfo;
import org.valvovan.net.HttpRequestClient;

public class ConfimSubmitFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public ResponseConfimOrderinfo  confimCheckCodeParse(String url,ArrayList<NameValuePair> params){
		
		
		ResponseConfimOrderinfo responseConfimOrderinfo = null;
		// Called before the try block, so anything this call throws reaches the caller instead of
		// being caught here.
		String result = HttpRequestClient.executeRequestByForm(url, params,false);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			responseConfimOrderinfo = new ResponseConfimOrderinfo();
			if(jsonObject.getBoolean(RESULT)){
				responseConfimOrderinfo.setResult(true);
				// Pay info is read only when "payInfoVO" is present. The fields after it default
				// to an empty string or false when absent, so a bare {"result":true} still yields
				// a filled-in object.
				if (jsonObject.has("payInfoVO")) {
					JSONObject jsonObjectPayInfoVO = jsonObject.optJSONObject("payInfoVO");
					responseConfimOrderinfo.setPayInfo(jsonObjectPayInfoVO.optString("payInfo",""));
				}
				responseConfimOrderinfo.setOrderId(jsonObject.optString("orderId",""));
				responseConfimOrderinfo.setPaySuccessStatus(jsonObject.optString("paySuccessStatus", ""));
				responseConfimOrderinfo.setUploadIdCardStatus(jsonObject.optBoolean("uploadIdCardStatus"));
				responseConfimOrderinfo.setAddressId(jsonObject.optString("addressId"));
			}else{
				responseConfimOrderinfo.setResult(false);
				responseConfimOrderinfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseConfimOrderinfo.setErrorCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return responseConfimOrderinfo;
	}
	

}
