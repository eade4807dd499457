/*
 * Sends a follow or unfollow request for one user id and maps the JSON reply into an SBean holding
 * the result flag and, on failure, the error code and message.
 */
package org.brirovio.modle.controller;

import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

/**
 * 更改用户关注和取消关注的工厂类
 * 
 */
public class SChangeUserFollowStateFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	public SBean changeFollowState(boolean isFollow, String userId) {
		String url;
		// True selects the add-follow endpoint and false selects the cancel endpoint; both receive
		// the same concernUserId parameter.
		if (isFollow) {
			url = "http://show.market.example/concern/addConcern.shtml";
		} else {
			url = "http://show.market.example/concern/cancelConcern.shtml";
		}
		SBean sBean = null;
		String requestParams = "concernUserId=" + userId;
		try {
			String jsonResult = HttpRequestClient
					.executeRequest(url, requestParams, false);
			JSONObject jsonObject = new JSONObject(jsonResult);
			sBean = new SBean();
			// optBoolean treats a missing or non-boolean result as failure instead of throwing.
			if (jsonObject.optBoolean(resultKey)) {
				sBean.setResult(true);
			} else {
				sBean.setResult(false);
				sBean.setErrorCode(jsonObject.optString(errorCodeKey));
				sBean.setErrorMsg(jsonObject
						.optString(errorMsgKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sBean;
	}
}
