/*
 * Posts the keyword parameters to the suggest service and turns each element of "data" into a
 * SearchHintInfo. Success fills result and list, and a code other than "0" keeps head.desc. Any
 * exception, such as a missing head, code, desc or data, returns null.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 解析搜索关键字返回的数据
 *
 */
public class GetSearchHintListFactory {

	public SearchHintListInfo getSearchHintListParse(
			ArrayList<NameValuePair> params) {
		// Both are created up front, so the list is still set when data is empty.
		SearchHintListInfo mHintListInfo = new SearchHintListInfo();
		List<SearchHintInfo> mHintInfoList = new ArrayList<SearchHintInfo>();
		SearchHintInfo mHintInfo = null;
		JSONArray array = null;
		JSONObject job = null;
		try {
			String response = HttpRequestClient.executeRequestByForm(
					"http://mbrand.shop.example/suggest/execute", params, true);
			JSONObject retJS = new JSONObject(response);
			if ("0".equals(retJS.getJSONObject("head").getString(
					"code"))) {
				mHintListInfo.setResult(true);
				array = retJS.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					job = array.getJSONObject(i);
					mHintInfo = mHintListInfo.getSearchHintInfo();
					mHintInfo.setType(job.optInt("type"));
					mHintInfo.setDisplay(job.optString("display"));
					mHintInfo.setMatchValue(job.optString("matchValue"));
					// Catalog and brand fields default to "" and 0 when a suggestion has none.
					mHintInfo.setOclassName(job.optString("catalogName", ""));
					mHintInfo.setOclassId(job.optString("catalogId", ""));
					mHintInfo.setBrandName(job.optString("brandName", ""));
					mHintInfo.setBrandId(job.optInt("brandId", 0));
					mHintInfoList.add(mHintInfo);
				}
				mHintListInfo.setList(mHintInfoList);
				return mHintListInfo;
			} else {
				mHintListInfo.setResult(false);
				mHintListInfo.setErrorMsg(
						retJS.getJSONObject("head").getString(
								"desc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHintListInfo = null;
		}
		return mHintListInfo;
	}

}
