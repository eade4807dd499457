/*
 * Fetches the product types available for buy requests, each with its brand names, and maps them
 * into SBuyApplyProductTypeBean as a list of SBuyApplyProductTypeInfo.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SBuyApplyProductTypeBean;
import com.valvovan.app.moduleshow.show.bean.SBuyApplyProductTypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SGetBuyApplyProductTypeFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * The GET carries no query parameters. Any exception, such as a missing list or brandList
	 * array, is caught and the method returns null.
	 */
	public SBuyApplyProductTypeBean getBuyApplyProductType(String needBrand) {
		try {
			String url = "https://mportal.valvovan.com/askBuy/getProductTypeAndBrand";
			String jsonString = OkHttpUtil.get(url);

			JSONObject jsonObject = new JSONObject(jsonString);

			SBuyApplyProductTypeBean map = new SBuyApplyProductTypeBean();

			boolean result = jsonObject.getBoolean(RESULT);
			if (result) {
				map.setResult(true);

				// list must exist on success: a null array throws on length() and the catch
				// returns null.
				JSONArray value = jsonObject.optJSONArray("list");
				ArrayList<SBuyApplyProductTypeInfo> infoList = new ArrayList<SBuyApplyProductTypeInfo>();
				for (int i = 0; i < value.length(); i++) {
					JSONObject arrobj = value.optJSONObject(i);

					SBuyApplyProductTypeInfo info = new SBuyApplyProductTypeInfo();
					JSONArray bandArray = arrobj.optJSONArray("brandList");
					ArrayList<String> bandList = new ArrayList<String>();
					// brandList elements are read with optString, so a number becomes its string
					// form; a missing brandList ends the whole call with null.
					for (int j = 0; j < bandArray.length(); j++) {
						bandList.add(bandArray.optString(j));
					}
					info.setBrandList(bandList);
					info.setProductType(arrobj.optString("productType"));

					infoList.add(info);
				}
				map.setApplyInfos(infoList);
			} else {
				map.setResult(false);
				// The error fields default to empty strings when absent.
				map.setErrorMsg(jsonObject.optString(ERROR_MSG, ""));
				map.setErrorCode(jsonObject.optString(ERROR_CODE, ""));
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
