/*
 * Loads the first-level search categories, reading a cached copy when ConfigCache returns one and
 * otherwise fetching them with an HTTP GET. getSearchCat1ListParse chooses the source and hands
 * the JSON text to getSearchCat1List, which turns the "head" status and the "cats" array into a
 * SearchFirstCatListInfo. An exception on either path ends in null, so callers must check for it.
 */
package org.valvovan.parse;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.SearchFirstCatListInfo;
import org.valvovan.info.SearchFirstCatListInfo.SearchFirstCatInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.cache.CacheDataSd;
import org.valvovan.util.cache.CacheUtil;
import org.valvovan.util.cache.ConfigCache;

/**
 * 解析 商品搜索 一级 分类 数据
 */
public class GetSearchCat1ListFactory {

	/**
	 * Activity used only as the context argument of the cache calls.
	 */
	private Activity mContext;

	public GetSearchCat1ListFactory(Activity mContext) {
		super();
		this.mContext = mContext;
	}

	// 进行解析
	public SearchFirstCatListInfo getSearchCat1ListParse() {
		SearchFirstCatListInfo mSearchFirstCatListInfo = null;
		// 返回结果
		String result = "";
		try {
			// 进行缓存判断
			String url = "http://mbrand.shop.example/list/firstCatList";
			String cacheName = CacheUtil.toCharString(url);
			// cacheName comes from the URL alone, so every call shares one entry in the
			// "XIU/CAT_LIST" folder; a null return means there are no usable cached bytes and the
			// network fetch runs instead.
			byte[] outData = ConfigCache.isCheckCacheAndGetData(mContext,CacheUtil.getBrandConfitTime(mContext),"XIU/CAT_LIST", cacheName);
			if (outData == null) {
				result = HttpRequestClient.executeRequestByGet(url, "", false);
				// Only non-empty successful replies are cached, so an empty or failed reply is
				// fetched again on the next call.
				mSearchFirstCatListInfo = getSearchCat1List(result);
				if (!result.isEmpty() && mSearchFirstCatListInfo != null && mSearchFirstCatListInfo.isResult()) {
					// 如果非空进行写入到文件
					CacheDataSd.SaveSDByteArray(mContext, "XIU/CAT_LIST",cacheName, result, false);
				}
			}else {
				// The bytes are decoded with the platform default charset, and a leading BOM is
				// stripped, because JSONObject would otherwise reject the text.
				String retData = new String(outData);
				if (retData!=null&&retData.startsWith("\uFEFF")) {// 处理utf8bom
					retData = retData.substring(1);
				}
				mSearchFirstCatListInfo = getSearchCat1List(retData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mSearchFirstCatListInfo = null;
		}
		return mSearchFirstCatListInfo;
	}

	// 解析 商品搜索一级分类 JSON 字符串
	private SearchFirstCatListInfo getSearchCat1List(String json) {
		SearchFirstCatListInfo mSearchFirstCatListInfo = null;
		List<SearchFirstCatInfo> mFirstCatInfoList = null;
		SearchFirstCatInfo mSearchFirstCatInfo = null;
		try {
			JSONObject jSONObject = new JSONObject(json);
			mSearchFirstCatListInfo = new SearchFirstCatListInfo();
			if (jSONObject.has("head")) {
				JSONObject headJson = jSONObject.optJSONObject("head");
				// Success needs head.code to equal the string "0"; any other value, including a
				// numeric 0, takes the error branch and keeps head.desc as the message. Without
				// "head" the object is returned with result left at its default.
				if ("0".equals(headJson.opt("code"))) {
					mSearchFirstCatListInfo.setResult(true);
					JSONArray jsonArray = jSONObject.optJSONArray("cats");
					mFirstCatInfoList = new ArrayList<SearchFirstCatInfo>();
					// A missing "cats" array leaves jsonArray null, so this loop throws and the
					// whole result becomes null.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json1 = jsonArray.getJSONObject(i);
						mSearchFirstCatInfo = mSearchFirstCatListInfo.getSearchFirstCatInfo();
						mSearchFirstCatInfo.setId(json1.optString("id"));
						mSearchFirstCatInfo.setName(json1.optString("name"));
						mFirstCatInfoList.add(mSearchFirstCatInfo);
					}
					mSearchFirstCatListInfo.setList(mFirstCatInfoList);
				} else {
					mSearchFirstCatListInfo.setResult(false);
					mSearchFirstCatListInfo.setErrorMsg(headJson.optString("desc"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			mSearchFirstCatListInfo = null;
		}
		return mSearchFirstCatListInfo;
	}

}
