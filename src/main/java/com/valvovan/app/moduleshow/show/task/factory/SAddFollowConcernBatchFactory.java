/*
 * Sends one GET that follows several users at once and turns the JSON reply into an SBean carrying
 * the result flag, the error message and the error code.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SAddFollowConcernBatchFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * ids is sent unchanged as concernUserIds. Returns null for a null body; if result is missing,
	 * the JSONException is caught and the bean comes back with default values.
	 */
	public SBean addFollowConcernBatch(String ids) {
		SBean map = null;
		try {
			String url = "https://show.valvovan.com/concern/addConcernBatch";
		
			Map<String, String> para = new HashMap<String, String>();
			para.put("concernUserIds", ids);
			String jsonString = OkHttpUtil.get(url, para);
			if (jsonString == null) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonString);

			map = new SBean();
        
			boolean result = jsonObject.getBoolean(RESULT);
			// Both branches copy the error fields, so a success reply can still carry a message.
			if (result) {
				map.setResult(true);
				map.setErrorMsg(jsonObject.optString(ERROR_MSG));
				map.setErrorCode(jsonObject.optString(ERROR_CODE));
			} else {
				map.setResult(false);
				map.setErrorMsg(jsonObject.optString(ERROR_MSG));
				map.setErrorCode(jsonObject.optString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
