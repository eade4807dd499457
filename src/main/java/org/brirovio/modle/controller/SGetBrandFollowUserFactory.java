/*
 * Fetches one page of the users following a brand by GET and maps the reply into an
 * SBrandFollowUserBean. On success it fills the total page count and a list of users, each with an
 * id, pet name, follow flag and head portrait. On failure it fills the error message and code, and
 * any exception yields null.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SBrandFollowUserBean;
import org.brirovio.bean.SUserBaseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取品牌馆下的关注用户列表接口
 * 
 */
public class SGetBrandFollowUserFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	public SBrandFollowUserBean getBrandFollowUserParse(String requestParams) {
		JSONObject jsonObject;
		SBrandFollowUserBean brandFollowUserBean = null;
		try {
			String jsonResult = HttpRequestClient.executeRequestByGet(
					"http://show.market.example/brandShow/getBrandFollowList", requestParams,
					false);
			jsonObject = new JSONObject(jsonResult);
			brandFollowUserBean = new SBrandFollowUserBean();
			// optBoolean treats a missing result as failure, so such a reply returns a bean with
			// empty message and code rather than null.
			if (jsonObject.optBoolean(resultKey)) {
				brandFollowUserBean.setResult(true);
				// totalPage becomes 0 when absent.
				brandFollowUserBean.setTotalPage(jsonObject
						.optInt("totalPage"));
				// followList must be present when result is true, otherwise length() on null
				// throws and the catch returns null; an empty array yields an empty user list.
				JSONArray jsonArray = jsonObject.optJSONArray("followList");
				List<SUserBaseInfo> userList = new ArrayList<SUserBaseInfo>();
				JSONObject userObject;
				SUserBaseInfo sUserBaseInfo;
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					// A non-object entry makes optJSONObject return null, so the next read throws
					// and the whole call returns null.
					userObject = jsonArray.optJSONObject(i);
					sUserBaseInfo = new SUserBaseInfo();
					sUserBaseInfo.setUserId(userObject.optString("userId"));
					sUserBaseInfo.setPetName(userObject.optString("petName"));
					sUserBaseInfo
							.setFollowFlag(userObject.optInt("followFlag"));
					sUserBaseInfo.setHeadPortrait(userObject
							.optString("headPortrait"));
					userList.add(sUserBaseInfo);
				}
				brandFollowUserBean.setsUserList(userList);
			} else {
				brandFollowUserBean.setResult(false);
				brandFollowUserBean.setErrorMsg(jsonObject.optString(
						errorMsgKey, ""));
				brandFollowUserBean.setErrorCode(jsonObject.optString(
						errorCodeKey, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			brandFollowUserBean = null;
		}
		return brandFollowUserBean;
	}
}
