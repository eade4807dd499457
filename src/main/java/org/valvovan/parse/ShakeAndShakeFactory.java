/*
 * Sends a request and builds a ShakeAndShakeInfo from the reply. It holds the remainShakeTime
 * string, an optional ShakeWinInfo with its own list of other winners, and a top-level
 * otherWinList. Both result branches read the same keys. The error branch also stores errorMsg and
 * errorCode, and copies a remainShakeTime into the ShakeWinInfo. The finally block attaches the
 * ShakeWinInfo and the ResponseInfo, so the caller gets null only when the reply could not be
 * parsed as JSON.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShakeAndShakeInfo;
import org.valvovan.info.ShakeOtherWinListInfo;
import org.valvovan.info.ShakeWinInfo;
import org.valvovan.net.HttpRequestClient;

public class ShakeAndShakeFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE ="errorCode";
	private String RESULT = "result";

	/**
	 * shakeWinInfo and responseInfo are declared outside the try so the finally block can attach
	 * them even when parsing stops part way.
	 */
	public ShakeAndShakeInfo executeParse(String url, String httpBodyUrl,boolean isWap){
		JSONObject jsonObject;
		ShakeAndShakeInfo shakeAndShakeInfo = null;
		ResponseInfo responseInfo = null;
		ShakeWinInfo shakeWinInfo = null;
		ShakeOtherWinListInfo shakeOtherWinListInfo = null;
		try {
			jsonObject = new JSONObject(HttpRequestClient.executeRequest(url, httpBodyUrl, isWap));
			responseInfo = new ResponseInfo();
			if (jsonObject.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				shakeAndShakeInfo = new ShakeAndShakeInfo();
				if (jsonObject.has("remainShakeTime")) {
					shakeAndShakeInfo.setRemainShakeTime(jsonObject.optString("remainShakeTime", ""));
				}
				if(jsonObject.has("shakeWinInfo")){
					// optJSONObject yields null when shakeWinInfo is not an object, and then no
					// ShakeWinInfo is built.
					JSONObject jsonObject2 = jsonObject.optJSONObject("shakeWinInfo");
					if (jsonObject2 != null) {
						shakeWinInfo = new ShakeWinInfo();
						shakeWinInfo.setCardDesc(jsonObject2.optString("cardDesc", ""));
						shakeWinInfo.setCardType(jsonObject2.optString("cardType", ""));
						shakeWinInfo.setUseCondition(jsonObject2.optString("useCondition", ""));
						shakeWinInfo.setValidityDate(jsonObject2.optString("validityDate", ""));
						JSONArray jsonArray = jsonObject2.optJSONArray("otherWinList");
						List<ShakeOtherWinListInfo> list = null;
						if (jsonArray != null) {
							list= new ArrayList<ShakeOtherWinListInfo>();
							for (int i = 0; i <jsonArray.length() ; i++) {
								shakeOtherWinListInfo = new ShakeOtherWinListInfo();
								JSONObject object = jsonArray.optJSONObject(i);
								shakeOtherWinListInfo.setUserName(object.optString("userName", ""));
								shakeOtherWinListInfo.setWinDesc(object.optString("winDesc", ""));
								list.add(shakeOtherWinListInfo);
							}
						}
						// In this branch the nested list is set even when otherWinList is absent,
						// leaving it null; the error branch skips the setter in that case.
						shakeWinInfo.setOtherWinList(list);
					}
				}
				
				// When the key exists but is not an array, an empty list is still stored. For
				// example, [{"userName":"a","winDesc":"b"}] yields one entry with those two
				// strings, and missing names default to "".
				if (jsonObject.has("otherWinList")) {
					List<ShakeOtherWinListInfo> list = new ArrayList<ShakeOtherWinListInfo>();
					JSONArray jsonArray = jsonObject.optJSONArray("otherWinList");
					if (jsonArray != null) {
						for (int i = 0; i <jsonArray.length() ; i++) {
							shakeOtherWinListInfo = new ShakeOtherWinListInfo();
							JSONObject object = jsonArray.optJSONObject(i);
							shakeOtherWinListInfo.setUserName(object.optString("userName", ""));
							shakeOtherWinListInfo.setWinDesc(object.optString("winDesc", ""));
							list.add(shakeOtherWinListInfo);
						}
					}
					shakeAndShakeInfo.setOtherWinList(list);
				}
								
			}else {
				responseInfo.setResult(false);
				// getString throws if errorMsg or errorCode is missing, skipping all shake fields
				// below. The result false is already stored and still reaches the caller through
				// finally.
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
				shakeAndShakeInfo = new ShakeAndShakeInfo();
				if (jsonObject.has("remainShakeTime")) {
					shakeAndShakeInfo.setRemainShakeTime(jsonObject.optString("remainShakeTime", ""));
				}
				if(jsonObject.has("shakeWinInfo")){
					JSONObject jsonObject2 = jsonObject.optJSONObject("shakeWinInfo");
					if (jsonObject2 != null) {
						shakeWinInfo = new ShakeWinInfo();
						shakeWinInfo.setRemainShakeTime(jsonObject2.optString("remainShakeTime", ""));
						shakeWinInfo.setCardDesc(jsonObject2.optString("cardDesc", ""));
						shakeWinInfo.setCardType(jsonObject2.optString("cardType", ""));
						shakeWinInfo.setUseCondition(jsonObject2.optString("useCondition", ""));
						shakeWinInfo.setValidityDate(jsonObject2.optString("validityDate", ""));
						JSONArray jsonArray = jsonObject2.optJSONArray("otherWinList");
						if (jsonArray != null) {
							List<ShakeOtherWinListInfo> list = new ArrayList<ShakeOtherWinListInfo>();
							for (int i = 0; i <jsonArray.length() ; i++) {
								shakeOtherWinListInfo = new ShakeOtherWinListInfo();
								JSONObject object = jsonArray.optJSONObject(i);
								shakeOtherWinListInfo.setUserName(object.optString("userName", ""));
								shakeOtherWinListInfo.setWinDesc(object.optString("winDesc", ""));
								list.add(shakeOtherWinListInfo);
							}
							shakeWinInfo.setOtherWinList(list);
						}
					}
				}
				
				if (jsonObject.has("otherWinList")) {
					List<ShakeOtherWinListInfo> list = new ArrayList<ShakeOtherWinListInfo>();
					JSONArray jsonArray = jsonObject.optJSONArray("otherWinList");
					if (jsonArray != null) {
						for (int i = 0; i <jsonArray.length() ; i++) {
							shakeOtherWinListInfo = new ShakeOtherWinListInfo();
							JSONObject object = jsonArray.optJSONObject(i);
							shakeOtherWinListInfo.setUserName(object.optString("userName", ""));
							shakeOtherWinListInfo.setWinDesc(object.optString("winDesc", ""));
							list.add(shakeOtherWinListInfo);
						}
					}
					shakeAndShakeInfo.setOtherWinList(list);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// shakeAndShakeInfo is created before shakeWinInfo in both branches, so it is non-null
			// here whenever a ShakeWinInfo exists.
			if (shakeWinInfo != null) {
				shakeAndShakeInfo.setShakeWinInfo(shakeWinInfo);	
			}
			if (responseInfo != null) {
				// A ResponseInfo made before a later JSON error still gets a container, so callers
				// can read result and error fields from it.
				if (shakeAndShakeInfo == null) {
					shakeAndShakeInfo = new ShakeAndShakeInfo();
				}
				shakeAndShakeInfo.setResponseInfo(responseInfo);
			}
		}
		return shakeAndShakeInfo;
	}
}
