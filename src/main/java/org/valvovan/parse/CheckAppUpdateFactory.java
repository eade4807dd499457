/*
 * Asks the server for the newest app version and copies the reply into one CheckAppUpdateInfo,
 * which carries the success flag and either the version details or the error text and code.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;
import org.valvovan.net.HttpRequestClient;

public class CheckAppUpdateFactory {
	
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	/**
	 * Returns null only when the body is not valid JSON; a missing "appVersion" object leaves a
	 * result of true with no details set.
	 */
	public CheckAppUpdateInfo checkUpdateParse(String param){
		
		CheckAppUpdateInfo checkAppUpdateInfo = null;
		try {
			String result = HttpRequestClient.executeRequest("https://mportal.shop.example/app/getNewestAppVersion", param, false);
			JSONObject jsonObject = new JSONObject(result) ;
			
			checkAppUpdateInfo = new CheckAppUpdateInfo();
			if(jsonObject.getBoolean(RESULT)){
				checkAppUpdateInfo.setResult(true);
				JSONObject jsonObjectUpdate=jsonObject.getJSONObject("appVersion");
				checkAppUpdateInfo.setContent(jsonObjectUpdate.optString("content", ""));
				// Missing fields fall back to defaults: "0" for the version, 0 for the publish
				// time and the forced-update flag, and an empty string for text fields.
				checkAppUpdateInfo.setVersion(jsonObjectUpdate.optString("versionNo", "0"));
				checkAppUpdateInfo.setPubTime(jsonObjectUpdate.optLong("pubTime"));
				checkAppUpdateInfo.setUrl(jsonObjectUpdate.optString("url", ""));
				checkAppUpdateInfo.setForcetUpdate(jsonObjectUpdate.optInt("forcedUpdate"));
				checkAppUpdateInfo.setName(jsonObjectUpdate.optString("name", ""));
			}else{
				checkAppUpdateInfo.setResult(false);
				checkAppUpdateInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				checkAppUpdateInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return checkAppUpdateInfo ;
	}
}
