/*
 * Wraps the federated login endpoints. Each method posts a form-style parameter string through
 * HttpRequestClient.executeRequest and parses the JSON reply. A boolean "result" field is mapped
 * onto a ResponseInfo, and on failure errorMsg and errorCode are copied too. The three login
 * methods also fill a UserInfo from the reply's "userInfo" object, getBindStatus turns
 * "bindUserInfoList" into BindStatusInfo entries, and bindUnionUser builds its own body.
 * Exceptions are caught and printed; depending on the method and where it fails, the caller gets
 * null, an object with no ResponseInfo, or a result of false.
 */
package org.valvovan.parse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.BindStatusInfo;
import org.valvovan.info.BindStatusListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 三方登陆 绑定
 * 
 */
public class UserUnionFactory {
	/** 错误信息 **/
	private String ERROR_MSG = "errorMsg";
	/** 错误码 **/
	private String ERROR_CODE = "errorCode";
	/** 结果 **/
	private String RESULT = "result";

	// 三方登陆接口service 
	public UserInfo loginEntrance(String param) {
		// Stays null if the request or the JSON parse fails before the object is built, and that
		// null is what the caller receives.
		UserInfo userInfo = null;
		try {
			String url = "https://mportal.shop.example/loginReg/federateLogin.shtml";
			String responseStr = HttpRequestClient.executeRequest(url, param, true);
			JSONObject jsonobj = new JSONObject(responseStr);
			userInfo = new UserInfo();
			ResponseInfo res = new ResponseInfo();
			// getBoolean throws if "result" is missing or not a boolean. That skips
			// setResponseInfo, so the returned UserInfo then carries no ResponseInfo.
			if (jsonobj.getBoolean(RESULT)) {
				res.setResult(true);
				// optBoolean gives false when the key is absent, so a reply without bindStatus is
				// treated as unbound and no profile fields are copied.
				boolean bindStatus = jsonobj.optBoolean("bindStatus");
				boolean isFirstChangeName = jsonobj.optBoolean("isFirstChangeName");
				userInfo.setBindStatus(bindStatus);
				userInfo.setFirstChangeName(isFirstChangeName);

				if (bindStatus) {
					// Profile fields are read only for a bound account, and each missing string
					// defaults to empty. If "userInfo" itself is absent, uinfo is null and the
					// next line throws into the catch, leaving no ResponseInfo set.
					JSONObject uinfo = jsonobj.optJSONObject("userInfo");
					userInfo.setId(uinfo.optString("logonName", ""));
					userInfo.setUserName(uinfo.optString("custName", ""));
					userInfo.setNickName(uinfo.optString("petName", ""));
					userInfo.setSex(uinfo.optString("sex", ""));
					userInfo.setBirthday(uinfo.optString("birthday", ""));
					userInfo.setHeadImg(uinfo.optString("headPortrait", ""));
					userInfo.setAddress(uinfo.optString("addressInfo", ""));
				}

			} else {
				res.setResult(false);
				res.setErrorMsg(jsonobj.optString(ERROR_MSG));
				res.setRetCode(jsonobj.optString(ERROR_CODE));
			}
			userInfo.setResponseInfo(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	// 三方登陆 注册绑定
	public UserInfo registAndBind(String param) {
		// Parses like loginEntrance, except that a successful reply always copies the profile
		// fields, with no bindStatus or isFirstChangeName handling.
		UserInfo userInfo = null;
		try {
			String url = "https://mportal.shop.example/loginReg/federateRegisterAndBind.shtml";
			String responseStr = HttpRequestClient.executeRequest(url, param, true);
			JSONObject jsonobj = new JSONObject(responseStr);
			userInfo = new UserInfo();
			ResponseInfo res = new ResponseInfo();
			if (jsonobj.getBoolean(RESULT)) {
				res.setResult(true);
				JSONObject uinfo = jsonobj.optJSONObject("userInfo");
				userInfo.setId(uinfo.optString("logonName", ""));
				userInfo.setUserName(uinfo.optString("custName", ""));
				userInfo.setNickName(uinfo.optString("petName", ""));
				userInfo.setSex(uinfo.optString("sex", ""));
				userInfo.setBirthday(uinfo.optString("birthday", ""));
				userInfo.setHeadImg(uinfo.optString("headPortrait", ""));
				userInfo.setAddress(uinfo.optString("addressInfo", ""));
			} else {
				res.setResult(false);
				res.setErrorMsg(jsonobj.optString(ERROR_MSG));
				res.setRetCode(jsonobj.optString(ERROR_CODE));
			}
			userInfo.setResponseInfo(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	// 三方登陆 登陆绑定
	public UserInfo loginAndBind(String param) {
		// Has the same shape as registAndBind; only the endpoint differs.
		UserInfo userInfo = null;
		try {
			String url = "https://mportal.shop.example/loginReg/federateLoginAndBind.shtml";
			String responseStr = HttpRequestClient.executeRequest(url, param, true);
			JSONObject jsonobj = new JSONObject(responseStr);
			userInfo = new UserInfo();
			ResponseInfo res = new ResponseInfo();
			if (jsonobj.getBoolean(RESULT)) {
				res.setResult(true);
				JSONObject uinfo = jsonobj.optJSONObject("userInfo");
				userInfo.setId(uinfo.optString("logonName", ""));
				userInfo.setUserName(uinfo.optString("custName", ""));
				userInfo.setNickName(uinfo.optString("petName", ""));
				userInfo.setSex(uinfo.optString("sex", ""));
				userInfo.setBirthday(uinfo.optString("birthday", ""));
				userInfo.setHeadImg(uinfo.optString("headPortrait", ""));
				userInfo.setAddress(uinfo.optString("addressInfo", ""));
			} else {
				res.setResult(false);
				res.setErrorMsg(jsonobj.optString(ERROR_MSG));
				res.setRetCode(jsonobj.optString(ERROR_CODE));
			}
			userInfo.setResponseInfo(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	// 登陆 直接使用
	public ResponseInfo loginStraight(String param) {
		// Returns only the status. It is null if the request or parse fails before the
		// ResponseInfo is created; otherwise it holds result true, or false with the server's
		// message and code.
		ResponseInfo res = null;
		try {
			String url = "https://mportal.shop.example/loginReg/submitFederateLogin.shtml";
			String responseStr = HttpRequestClient.executeRequest(url, param, true);
			JSONObject jsonobj = new JSONObject(responseStr);
			res = new ResponseInfo();
			if (jsonobj.getBoolean(RESULT)) {
				res.setResult(true);
			} else {
				res.setResult(false);
				res.setErrorMsg(jsonobj.optString(ERROR_MSG));
				res.setRetCode(jsonobj.optString(ERROR_CODE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public BindStatusListInfo getBindStatus() {
		// The wrapper is created before the request, so this method never returns null. After an
		// exception, however, its list and ResponseInfo may not be attached.
		BindStatusListInfo bindStatus = new BindStatusListInfo();
		ResponseInfo res = new ResponseInfo();
		List<BindStatusInfo> bindInfoList = new ArrayList<BindStatusInfo>();
		try {
			String url = "https://mportal.shop.example//user/getBindInfoList.shtml";
			String responseStr = HttpRequestClient.executeRequest(url, "", true);
			JSONObject jsonobj = new JSONObject(responseStr);
			// optBoolean treats a missing or non-boolean "result" as failure instead of throwing,
			// unlike the login methods.
			if (jsonobj.optBoolean(RESULT)) {
				res.setResult(true);
				JSONArray bindList = jsonobj.optJSONArray("bindUserInfoList");
				// If "bindUserInfoList" is absent, bindList is null and length() throws. The catch
				// absorbs this and leaves the response and list unset.
				for (int i = 0; i < bindList.length(); i++) {
					JSONObject bindInfo = bindList.optJSONObject(i);
					BindStatusInfo info = new BindStatusInfo();
					info.setPartnerId(bindInfo
					        .optString("partnerId"));
					info.setUserId(bindInfo.optString("userId"));
					info.setUserSource(bindInfo.optString("userSource"));
					info.setThirdName(bindInfo
					        .optString("thirdName"));
					bindInfoList.add(info);
				}
			} else {
				res.setResult(false);
				res.setErrorMsg(jsonobj.optString(ERROR_MSG));
				res.setRetCode(jsonobj.optString(ERROR_CODE));
			}
			bindStatus.setResponseInfo(res);
			bindStatus.setBindList(bindInfoList);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return bindStatus;
	}

	/**
	 * Always returns a BindStatusInfo; on any exception its ResponseInfo has result false.
	 */
	public BindStatusInfo bindUnionUser(String userSource, String partnerId,
	        String weChatOpenId, String thirdName, String thirdPortraitURL) {

		BindStatusInfo bindInfo = new BindStatusInfo();
		ResponseInfo res = new ResponseInfo();

		try {
			StringBuilder responseStr = new StringBuilder();
			responseStr.append("userSource=" + userSource);
			responseStr.append("&partnerId=" + partnerId);
			responseStr.append("&loginChannel=android");
			// weChatOpenId is sent only when it is not the empty string, and BindUnionUserTask
			// passes "" when no fifth argument is given. A null value would still be appended, as
			// "null".
			if (!"".equals(weChatOpenId)) {
				responseStr.append("&weChatOpenId=" + weChatOpenId);
			}
			// Only the display name and portrait URL are URL-encoded as UTF-8, which keeps spaces
			// and non-ASCII text from breaking the form body; for example "a b" becomes "a+b".
			// userSource and partnerId go in raw.
			responseStr.append("&thirdName="
			        + URLEncoder.encode(thirdName, "utf-8"));
			responseStr.append("&thirdPortraitURL="
			        + URLEncoder.encode(thirdPortraitURL, "utf-8"));

			String url = "https://mportal.shop.example//loginReg/federateBindUser.shtml";
			String response = HttpRequestClient.executeRequest(url,
			        responseStr.toString(), true);

			JSONObject jsonobj = new JSONObject(response);
			if (jsonobj.optBoolean(RESULT)) {
				res.setResult(true);
			} else {
				res.setResult(false);
				res.setErrorMsg(jsonobj.optString(ERROR_MSG));
				res.setRetCode(jsonobj.optString(ERROR_CODE));
			}
			// The input values are echoed back whether or not the server accepted the bind, so
			// callers must check the ResponseInfo.
			bindInfo.setWechatOpenId(weChatOpenId);
			bindInfo.setPartnerId(partnerId);
			bindInfo.setUserSource(userSource);
			bindInfo.setResponeseInfo(res);
			bindInfo.setThirdName(thirdName);
			bindInfo.setThirdPortraitURL(thirdPortraitURL);
		} catch (Exception e) {

			e.printStackTrace();
			// Marks failure explicitly, so this method never hands back a result without a
			// ResponseInfo.
			res.setResult(false);
			bindInfo.setResponeseInfo(res);
		}
		return bindInfo;
	}

}
