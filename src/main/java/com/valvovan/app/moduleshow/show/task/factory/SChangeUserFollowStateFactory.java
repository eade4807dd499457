/*
 * Follows or unfollows one user and reports the outcome as an SBean. isFollow picks between the
 * add and cancel endpoints, and one error code is counted as success.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SChangeUserFollowStateFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public SBean changeFollowState(boolean isFollow, String conUserId) {
		String url = "";
		if (isFollow) {
			url = "https://show.valvovan.com/concern/addConcern.shtml";
		} else {
			url = "https://show.valvovan.com/concern/cancelConcern.shtml";
		}
		String parameter = "concernUserId=" + conUserId;
		try {
			Map<String, String> para = new HashMap<String, String>();
			para.put("concernUserId", conUserId);
			// followFlag is sent as the text true or false, along with the user id, to either
			// endpoint.
			para.put("followFlag", "" + isFollow);
			String jsonString = OkHttpUtil.get(url, para);

			JSONObject jsonObject = new JSONObject(jsonString);

			SBean map = new SBean();

			// optBoolean yields false when result is missing, so such replies take the error
			// branch instead of throwing.
			boolean result = jsonObject.optBoolean(RESULT);
			if (result) {
				map.setResult(true);
			} else {
				// Error code 211002 is treated as success
				if("211002".equalsIgnoreCase(jsonObject.optString(ERROR_CODE))){
					map.setResult(true);
				}else{
					// Only this branch copies the error fields; a success or the tolerated code
					// leaves them empty.
					map.setResult(false);
					map.setErrorCode(jsonObject.optString(ERROR_CODE));
					map.setErrorMsg(jsonObject.optString(ERROR_MSG));
				}
				
			}
			return map;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
