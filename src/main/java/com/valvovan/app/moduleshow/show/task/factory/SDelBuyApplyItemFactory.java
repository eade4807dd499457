/*
 * Deletes one buy request by order id with a GET and reports the outcome as an SBean.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDelBuyApplyItemFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public SBean deleteBuyApplyItem(String orderId) {
		String parameter = "orderId=" + orderId;
		try {
			String url = "https://mportal.valvovan.com/askBuy/deleteOrder";
			Map<String, String> para = new HashMap<String, String>();
			para.put("orderId", orderId);
			String jsonString = OkHttpUtil.get(url, para);
			JSONObject jsonObject = new JSONObject(jsonString);

			SBean map = new SBean();

			// A missing result reads as false and gives a failure bean with whatever error fields
			// exist; only a JSON parse failure returns null.
			boolean result = jsonObject.optBoolean(RESULT);
			if (result) {
				map.setResult(true);
			} else {
				map.setResult(false);
				map.setErrorCode(jsonObject.optString(ERROR_CODE));
				map.setErrorMsg(jsonObject.optString(ERROR_MSG));
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
