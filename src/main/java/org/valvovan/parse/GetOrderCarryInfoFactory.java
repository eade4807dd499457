/*
 * Posts the request string to the carry-info endpoint, parses the JSON reply and packs the outcome
 * into a map under two keys. "carryInfo" holds the list of OrderCarryInfo entries, and
 * "responseInfo" holds either the success flag or the server's error message and code. The finally
 * block fills both keys on every path, including a JSONException, so callers can always read them.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.OrderCarryInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetOrderCarryInfoFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	/**
	 * Both containers belong to the instance rather than to a single call, so every call returns
	 * this same map object.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private List<OrderCarryInfo> list = new ArrayList<OrderCarryInfo>();

	public Object getOrderCarryInfoParse(String request) {
		JSONObject mainJsonObject;
		ResponseInfo info = null;
		try {
			info = new ResponseInfo();
			mainJsonObject = new JSONObject(HttpRequestClient.executeRequest(
					"http://mportal.shop.example/myorder/getCarryInfoRemote.shtml", request,
					false));
			if (mainJsonObject.getBoolean(RESULT)) {
				info.setResult(true);
				JSONArray jsonArray = mainJsonObject
						.getJSONArray("carryInfos");
				for (int i = 0; i < jsonArray.length(); i++) {
					OrderCarryInfo carryInfos = new OrderCarryInfo();
					// getString throws JSONException when any of the three keys is missing, which
					// ends the loop and keeps only the entries parsed before it.
					JSONObject object = jsonArray.getJSONObject(i);
					carryInfos.setOrder_detail_address(object
							.getString("address"));
					carryInfos.setOrder_detail_area(object.getString("detail"));
					carryInfos.setOrder_detial_carryTime(object
							.getString("carryTime"));
					list.add(carryInfos);
				}
			} else {
				info.setResult(false);
				info.setErrorMsg(mainJsonObject.getString(ERROR_MSG));
				info.setRetCode(mainJsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			map.put("carryInfo", list);
			map.put("responseInfo", info);
		}
		return map;
	}
}
