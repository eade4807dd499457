/*
 * Posts search parameters to the URL the caller gives and parses the reply into a
 * SearchGoodsListInfo holding the page count and the goods list. Any exception, including a reply
 * without "head", yields null.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.SearchGoodsListInfo;
import org.valvovan.info.SearchGoodsListInfo.SearchGoodsInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 解析获取搜索接口列表返回的数据
 *
 */
public class GetSearchGoodsListFactory {

	@SuppressWarnings("deprecation")
	public SearchGoodsListInfo getGoodsListParse(String mUrl,
			ArrayList<NameValuePair> photoNameValuePairs) {
		SearchGoodsListInfo mGoodsListInfo = null;
		List<SearchGoodsInfo> mGoodsInfoList = null;
		JSONArray jsonArray = null;
		JSONObject job = null;
		SearchGoodsInfo mGoodsInfo = null;
		try {
			String response = HttpRequestClient.executeRequestByForm(mUrl, photoNameValuePairs,
					false);
			JSONObject retJS = new JSONObject(response);
			mGoodsListInfo = new SearchGoodsListInfo();
			// optString turns a numeric code into text, so both 0 and "0" count as success.
			if ("0".equals(retJS.getJSONObject("head").optString("code"))) {
				mGoodsListInfo.setResult(true);
				// 处理分页信息(需要根据返回数据来写解析，如果直接返回，则不需要进行解析)
				if (retJS.has("page")) {
					// pageCount defaults to 0 when the page object lacks it, and it is stored as
					// the end row.
					mGoodsListInfo.setEndRow(retJS.getJSONObject("page").optInt("pageCount", 0));
				}
				// With a success code but no goodsItems, the method falls through and returns
				// result true with no list set.
				if (retJS.has("goodsItems")) {
					jsonArray = retJS.getJSONArray("goodsItems");
					mGoodsInfoList = new ArrayList<SearchGoodsInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						mGoodsInfo = mGoodsListInfo.getSearchGoodsInfo();
						job = jsonArray.getJSONObject(i);
						mGoodsInfo.setId(job.optString("id", ""));
						mGoodsInfo.setName(job.optString("name", ""));
						mGoodsInfo.setImgUrl(job.optString("imgUrl", ""));
						mGoodsInfo.setSoldOut(job.optBoolean("soldOut", false));
						mGoodsInfo.setXiuPrice(job.optString("xiuPrice"));
						mGoodsInfo.setMktPrice(job.optString("mktPrice"));
						mGoodsInfo.setShowPrice(job.optString("showPrice"));
						mGoodsInfo.setDisCount(job.optString("disCount", ""));
						mGoodsInfo.setpType(job.optInt("pType", 0));
						mGoodsInfoList.add(mGoodsInfo);
					}
					mGoodsListInfo.setList(mGoodsInfoList);
					return mGoodsListInfo;
				}
			} else {
				mGoodsListInfo.setResult(false);
				// The failure text is read from the top-level "desc", not from inside head.
				mGoodsListInfo.setErrorMsg(retJS.optString("desc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mGoodsListInfo = null;
		}
		return mGoodsListInfo;
	}

}
