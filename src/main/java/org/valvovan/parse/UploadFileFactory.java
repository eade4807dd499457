package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UploadFileInfo;
import org.valvovan.net.HttpRequestClient;

public class UploadFileFactory {
	
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public UploadFileInfo uploadFileParse(String urlStr, String filepath) {
		JSONObject jsonObject;
		UploadFileInfo uploadFileInfo = new UploadFileInfo();
		ResponseInfo responseInfo = null;
		String result = HttpRequestClient.uploadFile(urlStr, filepath);
		try {
			responseInfo = new ResponseInfo();
			jsonObject = new JSONObject(result);
			boolean returnResult = jsonObject.getBoolean(RESULT);
			if (returnResult) {
				responseInfo.setResult(true);
				uploadFileInfo.setImageUrl(jsonObject.optString("imgURL"));
			}else{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}finally{
			uploadFileInfo.setResponseInfo(responseInfo);
		}
		return uploadFileInfo;
	}
	
}
