/*
 * Fetches the full brand list and parses it into an SBrandListInfo of SBrandInfo entries, each
 * with an id, two names and a first letter. The JSON key names are held in fields, and the loop
 * reads each brand through them. When the result flag is false, the error fields are copied
 * instead. Exceptions are only printed, and whatever bean exists is returned.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SBrandListInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 品牌标签解析
 * 
 */
public class SGetBrandTagListFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";
	/**
	 * JSON keys read by getBrandTagList; changing one changes which reply field the parser reads.
	 */
	private String brandListKey = "brandList";
	private String brandIdKey = "brandId";
	private String brandNameKey = "brandName";
	private String cnNameKey = "cnName";
	private String firstLetterKey = "firstLetter";

	public SBrandListInfo getBrandTagList() {
		JSONArray jsonArray = null;
		SBrandListInfo brandListInfo = null;
		// The list is created before the request, but it is attached to the bean only on the
		// success path.
		List<SBrandInfo> sBrandInfos = new ArrayList<SBrandInfo>();
		String result = "";
		String urlString = "http://show.shop.example/show/getAllBrands";
		try {
			result = HttpRequestClient.executeRequest(urlString, "", false);

			JSONObject jsonObject1 = new JSONObject(result);
			brandListInfo = new SBrandListInfo();
			if (jsonObject1.getBoolean(resultKey)) {
				brandListInfo.setResult(true);
				jsonArray = jsonObject1.optJSONArray(brandListKey);
				for (int i = 0; i < jsonArray.length(); i++) {
					SBrandInfo brandInfo = new SBrandInfo();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					brandInfo.setBrandId(jsonObject.optLong(brandIdKey));
					brandInfo.setBrandName(jsonObject.optString(brandNameKey, ""));
					brandInfo.setCnName(jsonObject.optString(cnNameKey, ""));
					// A missing firstLetter becomes "#", so every brand carries a non-empty letter
					// even when the server omits it.
					brandInfo.setFirstLetter(jsonObject.optString(firstLetterKey, "#"));
					sBrandInfos.add(brandInfo);
				}
				brandListInfo.setBrandList(sBrandInfos);
			} else {
				brandListInfo.setResult(false);
				// These use getString rather than optString, so a failure reply lacking errorMsg
				// or errorCode throws. The method then returns the bean with result false but
				// without error fields.
				brandListInfo.setErrorMsg(jsonObject1.getString(errorMsgKey));
				brandListInfo.setErrorCode(jsonObject1.getString(errorCodeKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return brandListInfo;
	}
}
