/*
 * Requests the return address with an empty request body and copies the address, phone, postal
 * code and receiver from the "data" object into an RCBackAddressInfo. The finally block attaches a
 * ResponseInfo to it. On a false "result" the address fields stay unset and the response carries
 * the server's error message and code. Null is returned only when the reply is not valid JSON.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.RCBackAddressInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetRCBackAddressFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public RCBackAddressInfo getBackAddressParse() {
		JSONObject jsonObj;
		RCBackAddressInfo info = null;
		ResponseInfo responseInfo = null;
		try {
			jsonObj = new JSONObject(HttpRequestClient.executeRequest(
					"http://mportal.shop.example/goodsRefund/getReceiveAddress.shtml",
					"", false));

			info = new RCBackAddressInfo();
			responseInfo = new ResponseInfo();

			if (jsonObj.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				// A missing "data" object throws; the catch marks the response as failed, and the
				// RCBackAddressInfo is still returned without its address fields set.
				JSONObject object = jsonObj.getJSONObject("data");
				info.setAddress(object.optString("address", ""));
				info.setPhone(object.optString("phone", ""));
				info.setPostalCode(object.optString("postalCode", ""));
				info.setReceiver(object.optString("receiver", ""));
			} else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObj.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObj.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (responseInfo != null) {
				responseInfo.setResult(false);
			}
		} finally {
			if (info != null) {
				info.setResponseInfo(responseInfo);
			}
		}
		return info;
	}
}
