/*
 * Requests a page of brand topics and parses result, totalPage and brandTopicList into a
 * SelectBrandStoreListInfo. Exceptions are only printed: a failure before the info object exists
 * returns null, and a later one returns the partly filled object without its list.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.SelectBrandStoreInfo;
import org.valvovan.info.SelectBrandStoreListInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

public class GetSelectBrandStroeListFactory {

	/**
	 * Keys of the top-level reply: RESULT picks the branch and ERROR_MSG supplies the failure
	 * text.
	 */
	private String RESULT = "result";
	private String RET_CODE = "retCode";
	private String ERROR_MSG = "msg";
	
	public SelectBrandStoreListInfo getSelectBrandListParse(String url) {
		XiuLog.i(url);
		SelectBrandStoreListInfo mSelectBrandListInfo = null;
		List<SelectBrandStoreInfo> mSelectBrandStoreInfoList = null;
		try {
			// The url argument is passed as the request's second argument, not as the address.
			String response = HttpRequestClient.executeRequest("http://mportal.shop.example/favorBrand/getBrandTopicList.shtml", url, false);
			JSONObject jSON = new JSONObject(response);
			mSelectBrandListInfo = new SelectBrandStoreListInfo();
			if (jSON.getBoolean(RESULT)==true) {
				int pageTotal = jSON.getInt("totalPage");
				JSONArray jsonArray = jSON.getJSONArray("brandTopicList");
				mSelectBrandStoreInfoList = new ArrayList<SelectBrandStoreInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					SelectBrandStoreInfo mSelectBrandStoreInfo = new SelectBrandStoreInfo();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// The page total and result true are set only inside the loop, so an empty
					// brandTopicList leaves both at their defaults.
					mSelectBrandListInfo.setPageTotal(pageTotal);
					mSelectBrandListInfo.setResult(true);
					// getString throws on any missing field, which drops the whole page's list.
					mSelectBrandStoreInfo.setActivityId(jsonObject.getString("activityId"));
					mSelectBrandStoreInfo.setBrandName(jsonObject.getString("brandName"));
					mSelectBrandStoreInfo.setEndTime(jsonObject.getString("endTime"));
					mSelectBrandStoreInfo.setStartTime(jsonObject.getString("startTime"));
					mSelectBrandStoreInfo.setName(jsonObject.getString("name"));
					mSelectBrandStoreInfo.setMobilePic(jsonObject.getString("mobilePic"));
					mSelectBrandStoreInfoList.add(mSelectBrandStoreInfo);
				}
			}else{
				mSelectBrandListInfo.setResult(false);
				mSelectBrandListInfo.setMsg(jSON.getString(ERROR_MSG));
			}
			mSelectBrandListInfo.setSelectBrandStoreList(mSelectBrandStoreInfoList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mSelectBrandListInfo;
	}
}
