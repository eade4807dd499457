package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SNearOderListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The latest buy requests of all users, one line of text each.
 */
public class SGetNearOderListFactory {

	/** Returns null when there is no body or it cannot be read. */
	public SNearOderListInfo getNearOrderList() {
		try {
			String jsonString = OkHttpUtil.get("https://mportal.valvovan.com/askBuy/getNearOrderList");
			if (jsonString == null) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonString);
			SNearOderListInfo info = new SNearOderListInfo();
			if (jsonObject.getBoolean("result")) {
				info.setResult(true);
				ArrayList<String> orderList = new ArrayList<String>();
				JSONArray array = jsonObject.optJSONArray("orderList");
				for (int i = 0; array != null && i < array.length(); i++) {
					orderList.add(array.optString(i));
				}
				info.setOrderList(orderList);
			} else {
				info.setResult(false);
				info.setErrorMsg(jsonObject.optString("errorMsg", ""));
				info.setErrorCode(jsonObject.optString("errorCode", ""));
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
