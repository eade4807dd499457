/*
 * Collects the ids of orders whose status code is 600 or 700, asks the comment service about all
 * of them in one GET call, and returns a map from each returned "key" to its "count" as a string.
 * The map is null when no order qualifies, when "result" is false, or when the JSON cannot be
 * read.
 */
package org.valvovan.parse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.OrderInfo;
import org.valvovan.net.HttpRequestClient;

public class GetOrderIsCommentFactory {
	private String RESULT = "result";
	public HashMap<String, String> executeParse(List<OrderInfo> orderInfoList,
			boolean isDeBug) {
		HashMap<String, String> map = null;
		try {
			StringBuffer orderIds = new StringBuffer();
			for (OrderInfo orderInfo : orderInfoList) {
				if (orderInfo.getStatusCode() == 600
						|| orderInfo.getStatusCode() == 700) {
					// Each id is followed by a comma, and the substring below drops the last one.
					// For example, ids 12 and 34 become "orderIds=12,34".
					orderIds.append(orderInfo.getOrderId() + ",");
				}
			}
			if (orderIds.length() > 0) {
				JSONObject mainJsonObject = new JSONObject(
						HttpRequestClient.executeRequestByGet(
								"http://comm.shop.example/mobile/ordercomment",
								"orderIds="
										+ orderIds.substring(0, orderIds.length() - 1),
								isDeBug));
				if (mainJsonObject.getBoolean(RESULT)) {
					map = new HashMap<String, String>();
					JSONArray jsonArray = mainJsonObject.optJSONArray("data");
					if(jsonArray != null){
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject o = jsonArray.getJSONObject(i);
							// A missing count becomes "1" and a missing key becomes "", so entries
							// that lack a key overwrite one another.
							map.put(o.optString("key", ""), o.optInt("count",
									1) + "");
						}
					}
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
