/*
 * Uploads a local file to the picture endpoint and parses the reply into an SUploadFileInfo. On
 * success it holds the original and new picture URLs, otherwise the error.
 */
package org.brirovio.modle.controller;

import org.json.JSONException;
import org.json.JSONObject;
import org.brirovio.bean.SUploadFileInfo;
import org.valvovan.net.HttpRequestClient;

public class SUploadFileFactory {

	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	public SUploadFileInfo uploadFileParse(String path, String type) {
		// Created before the upload, so the method never returns null; on a parse error the caller
		// gets a bean with defaults.
		SUploadFileInfo sbi = new SUploadFileInfo();
		String response = HttpRequestClient.sUploadFile("https://show.app.example/show/uploadPicture", path, type);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean(resultKey)) {
				sbi.setResult(true);
				sbi.setOriginalPicUrl(json.optString("originalPicUrl"));
				sbi.setNewPicUrl(json.optString("newPicUrl"));
				
				// getString, unlike optString, throws when errorMsg is absent; the catch then
				// leaves result true with both URLs already set.
				sbi.setErrorMsg(json.getString(errorMsgKey));
			} else {
				sbi.setResult(false);
				// A missing errorMsg throws here before errorCode is read, so the code stays
				// unset.
				sbi.setErrorMsg(json.getString(errorMsgKey));
				sbi.setErrorCode(json.getString(errorCodeKey));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return sbi;
	}
}
