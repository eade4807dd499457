/*
 * Requests the hot search words by GET with the given query and maps each "result" element's type
 * and name into a SearchHintInfo, reusing the hint list types. An exception returns null, while a
 * reply without head returns an object whose result was never set.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.SearchHintListInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 商品搜索热点 词 数据解析
 */
public class GetSearchHotListFactory {

	// 进行解析
	public SearchHintListInfo getSearchHotListParse(String querys) {
		SearchHintListInfo mSearchHintListInfo = null;
		List<SearchHintInfo> mSearchHintInfoList = null;
		JSONArray jsonArray = null;
		JSONObject jsonObject = null;
		SearchHintInfo mSearchHintInfo = null;
		try {
			String response = HttpRequestClient.executeRequestByGet("http://xres.shop.example/recommend/hot_sug",querys,false);
			JSONObject retJS = new JSONObject(response);
			mSearchHintListInfo = new SearchHintListInfo();
			if (retJS.has("head")) {
				JSONObject headJson = retJS.optJSONObject("head");
				// optInt yields 0 for a missing or non-numeric code, so such replies also take the
				// success branch.
				if (headJson.optInt("code")==0) {
					mSearchHintListInfo.setResult(true);
					jsonArray = retJS.optJSONArray("result");
					mSearchHintInfoList = new ArrayList<SearchHintInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						mSearchHintInfo = mSearchHintListInfo.getSearchHintInfo();
						mSearchHintInfo.setType(jsonObject.optInt("type"));
						// The word is read from "name" and stored as display, the same field the
						// hint list fills from its own replies.
						mSearchHintInfo.setDisplay(jsonObject.optString("name"));
						mSearchHintInfoList.add(mSearchHintInfo);
					}
					mSearchHintListInfo.setList(mSearchHintInfoList);
					return mSearchHintListInfo;
				}else {
					mSearchHintListInfo.setResult(false);
					mSearchHintListInfo.setErrorMsg(headJson.optString("desc"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mSearchHintListInfo = null;
		}	
		return mSearchHintListInfo;
	}

}
