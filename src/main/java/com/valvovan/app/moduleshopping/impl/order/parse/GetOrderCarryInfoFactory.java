/*
 * Fetches an order's carry records (address, detail and carry time) from a fixed endpoint. It
 * returns them in a field-held map under "carryInfo", with the request's outcome under
 * "responseInfo".
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderCarryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderCarryInfoFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	/**
	 * map and list are fields. Each call starts a new list for its carry entries.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private List<OrderCarryInfo> list = new ArrayList<OrderCarryInfo>();

	/**
	 * Every call on this factory returns the same map instance and overwrites its two keys, so a
	 * caller holding an earlier return sees later results. The finally block fills the map even
	 * after a JSONException, leaving the entries parsed so far and a ResponseInfo whose result may
	 * already read true.
	 */
	public Object fetchOrderCarryInfo(String param) {
		OrderCarryInfo orderAddressInfo = null;
		ResponseInfo responseInfo = null;
		JSONArray carryInfos = null;
		list = new ArrayList<OrderCarryInfo>();
		try {
			responseInfo = new ResponseInfo();
			JSONObject userInfo = new JSONObject(OkHttpUtil.requestWithParamString("https://mportal.valvovan.com/myorder/getCarryInfoRemote.shtml", param));
			if (userInfo.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				// getJSONArray throws if carryInfos is absent, so a success reply without it
				// yields an empty list.
				carryInfos = userInfo.getJSONArray("carryInfos");
				for (int i = 0; i < carryInfos.length(); i++) {
					orderAddressInfo = new OrderCarryInfo();
					JSONObject child = carryInfos.getJSONObject(i);
					orderAddressInfo.setOrderDetailAddress(child.optString("address"));
					orderAddressInfo.setOrderDetailArea(child.optString("detail"));
					orderAddressInfo.setOrderDetialCarryTime(child.optString("carryTime"));

					list.add(orderAddressInfo);
				}
			} else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(userInfo.getString(ERROR_MSG));
				responseInfo.setRetCode(userInfo.getString(ERROR_CODE));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			map.put("carryInfo", list);
			map.put("responseInfo", responseInfo);
		}
		return map;
	}
}
