/*
 * Loads the second-level search categories for one parent category, caching the raw JSON per
 * parent and parsing it into a two-level tree. getSearchCat2ListParse picks the cache or an HTTP
 * form request and passes the text to getSearchCat2List, which builds each second-level entry with
 * its child list. The loader catches nothing itself, so exceptions from the cache or request calls
 * reach the caller, while parse errors become null.
 */
package org.valvovan.parse;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.SearchCatSecondListInfo;
import org.valvovan.info.SearchCatSecondListInfo.SearchCatSecondInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.cache.CacheDataSd;
import org.valvovan.util.cache.CacheUtil;
import org.valvovan.util.cache.ConfigCache;

/**
 * 解析 商品搜索 二级 分类 数据
 */
public class GetSearchCat2ListFactory {

	private Activity mContext;

	public GetSearchCat2ListFactory(Activity mContext) {
		super();
		this.mContext = mContext;
	}

	// 进行解析
	public SearchCatSecondListInfo getSearchCat2ListParse(ArrayList<NameValuePair> mNameValuePairs) {
		SearchCatSecondListInfo mSearchCatSecondListInfo = null;
		// 返回的数据
		String result = "";
			// 进行缓存判断
			String url = "http://mbrand.shop.example/list/catListByPID";
			// The cache key joins the URL with the first parameter's value, so each parent id gets
			// its own entry; an empty parameter list throws IndexOutOfBoundsException here.
			String cacheName = CacheUtil.toCharString(url+mNameValuePairs.get(0).getValue());
			byte[] outData = ConfigCache.isCheckCacheAndGetData(mContext,CacheUtil.getBrandConfitTime(mContext),"XIU/BRAND_LIST_TWO", cacheName);
			if (outData == null) {
				result = HttpRequestClient.executeRequestByForm(url, mNameValuePairs, false);
				// Any non-empty reply is written to the cache before it is parsed, so a reply
				// whose head code is not "0" is also served from the cache on later calls, for as
				// long as the cache check accepts it.
				if (!result.isEmpty()) {
					CacheDataSd.SaveSDByteArray(mContext,"XIU/BRAND_LIST_TWO", cacheName, result, false);
				}
				mSearchCatSecondListInfo = getSearchCat2List(result);
			}else {
				String retData = new String(outData);
				if (retData!=null&&retData.startsWith("\uFEFF")) {// 处理utf8bom
					retData = retData.substring(1);
				}
				mSearchCatSecondListInfo = getSearchCat2List(retData);
			}
		return mSearchCatSecondListInfo;
	}

	// 解析 商品搜索二级分类 JSON 字符串
	private SearchCatSecondListInfo getSearchCat2List(String json) {
		SearchCatSecondListInfo mSearchCatSecondListInfo = null;
		List<SearchCatSecondInfo> mSearchCatSecondInfoList = null;
		List<SearchCatSecondInfo> mSearchCatSecondInfoListChild;
		SearchCatSecondInfo mSearchCatSecondInfo = null;
		SearchCatSecondInfo mSearchCatSecondInfoChild = null;
		try {
			JSONObject jSONObject = new JSONObject(json);
			mSearchCatSecondListInfo = new SearchCatSecondListInfo();
			if (jSONObject.has("head")) {
				JSONObject headJson = jSONObject.optJSONObject("head");
				// As with the first level, head.code must be the string "0"; otherwise result is
				// false and head.desc is kept as the message.
				if ("0".equals(headJson.opt("code"))) {
					mSearchCatSecondListInfo.setResult(true);
					JSONArray jsonArray = jSONObject.optJSONArray("cats");
					mSearchCatSecondInfoList = new ArrayList<SearchCatSecondInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json1 = jsonArray.getJSONObject(i);
						mSearchCatSecondInfo = mSearchCatSecondListInfo.getSearchCatSecondInfo();
						mSearchCatSecondInfo.setId(json1.optString("catalogId"));
						mSearchCatSecondInfo.setName(json1.optString("catalogName"));
						// 解析 二级分类 中的 三级 分类
						JSONArray jArray = json1.optJSONArray("childCatalog");
						mSearchCatSecondInfoListChild = new ArrayList<SearchCatSecondInfo>();
						// 二级分类 中的 三级 分类 增加 一个 下标为 0 的选项 【全部】 够选中然后搜索一级分类下的商品
						SearchCatSecondInfo mSearchCatSecondInfoAll = mSearchCatSecondListInfo.getSearchCatSecondInfo();
						mSearchCatSecondInfoAll.setId(json1.optString("catalogId"));
						mSearchCatSecondInfoAll.setName("全部");
						mSearchCatSecondInfoListChild.add(mSearchCatSecondInfoAll);
						// A missing childCatalog leaves only the 全部 entry, and elements that are
						// not objects are skipped instead of failing the parse.
						for (int k = 0; jArray != null && k < jArray.length(); k++) {
							JSONObject jo = jArray.optJSONObject(k);
							if(jo!=null){
								mSearchCatSecondInfoChild = mSearchCatSecondListInfo.getSearchCatSecondInfo();
								mSearchCatSecondInfoChild.setId(jo.optString("catalogId"));
								mSearchCatSecondInfoChild.setName(jo.optString("catalogName"));
								mSearchCatSecondInfoChild.setImg(jo.optString("img"));
								mSearchCatSecondInfoListChild.add(mSearchCatSecondInfoChild);
							}
						}
						mSearchCatSecondInfo.setList(mSearchCatSecondInfoListChild);
						mSearchCatSecondInfoList.add(mSearchCatSecondInfo);
					}
					mSearchCatSecondListInfo.setList(mSearchCatSecondInfoList);
				} else {
					mSearchCatSecondListInfo.setResult(false);
					mSearchCatSecondListInfo.setErrorMsg(headJson.optString("desc"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mSearchCatSecondListInfo = null;
		}
		return mSearchCatSecondListInfo;
	}

}
