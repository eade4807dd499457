/*
 * Uploads a local file through HttpRequestClient.uploadFile and turns the JSON reply into an
 * UploadFileInfo, attaching a ResponseInfo in the finally block.
 */
package com.valvovan.app.basexiu.parser;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.UploadFileInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.net.HttpRequestClient;

public class UploadFileFactory {
	
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public UploadFileInfo upload(String urlStr, String filepath) {
		JSONObject jsonObject;
		UploadFileInfo uploadFileInfo = new UploadFileInfo();
		ResponseInfo responseInfo = null;
		// The ResponseInfo is created inside the try before any parsing, so the catch block always
		// has an object to record the failure on.
		String result = HttpRequestClient.uploadFile(urlStr, filepath);
		try {
			responseInfo = new ResponseInfo();
			jsonObject = new JSONObject(result);
			// getBoolean throws when "result" is missing or not a boolean; the catch then stores
			// false and the parser's message as errorMsg.
			boolean returnResult = jsonObject.getBoolean(RESULT);
			if (returnResult) {
				responseInfo.setResult(true);
				// optString gives "" when imgURL is absent, so a true result can still carry an
				// empty URL.
				uploadFileInfo.setImageUrl(jsonObject.optString("imgURL"));
			}else{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.optString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			responseInfo.setResult(false);
			responseInfo.setErrorMsg(e.getMessage());
		}finally{
			uploadFileInfo.setResponseInfo(responseInfo);
		}
		return uploadFileInfo;
	}
	
}
