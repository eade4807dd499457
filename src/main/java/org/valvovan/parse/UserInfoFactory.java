/*
 * Fetches the logged-in user's profile from the fixed getUserInfo endpoint with an empty body. It
 * returns a UserInfo filled from the nested userInfo object, with a ResponseInfo attached.
 */
package org.valvovan.parse;

import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.net.HttpRequestClient;

/**
* 用户登录成功后用户信息解析类
*
*/
public class UserInfoFactory {
	
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public UserInfo getUserInfoParse() {
		JSONObject jsonObject = null;
		UserInfo userInfo = null;
		ResponseInfo responseInfo = null;
		try {
			jsonObject = new JSONObject(HttpRequestClient.executeRequest("http://mportal.store.example/user/getUserInfo.shtml", "",true));
			userInfo = new UserInfo();
			responseInfo = new ResponseInfo();
			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				responseInfo.setResult(true);
				JSONObject object = jsonObject.getJSONObject("userInfo");
				//该名只有一次机会
				userInfo.setFirstChangeName(jsonObject.optBoolean("isFirstChangeName"));
				userInfo.setId(object.optString("logonName",null));
				
				userInfo.setUserName(object.optString("custName",null));
				userInfo.setNickName(object.optString("petName",null));
				userInfo.setSex(object.optString("sex",null));
				
				// A missing isEmptyPassword counts as true, while the other absent fields become
				// null.
				userInfo.setEmptyPassword(object.optBoolean("isEmptyPassword",true));
				
				userInfo.setBirthday(object.optString("birthday",null));
				userInfo.setHeadImg(object.optString("headPortrait",null));
				userInfo.setAddress(object.optString("addressInfo",null));
			}else {
				// On a false result the UserInfo stays empty and only the response fields are
				// filled.
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (Exception e) {
			// Any exception, such as a missing userInfo object or absent error fields, makes the
			// method return null instead of a partial UserInfo.
			e.printStackTrace();
			return null;
		}
		userInfo.setResponseInfo(responseInfo);
		return userInfo;
	}
	
	//TODO UserInfo空实现
	public void updateUserInfo() {
		
	}
}
