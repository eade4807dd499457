/*
 * Fetches the search catalog tree from one endpoint and parses it in two shapes. The String
 * overload sends the query by GET and returns BrandCatalogsInfo entries, each with a flat child
 * list. The NameValuePair overload posts a form and returns a CatalogInfo tree up to three levels
 * deep, tagging each node with its level. Both return null when the reply lacks "catalogs" and
 * catch only JSONException, so other runtime exceptions reach the caller.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BrandCatalogsInfo;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 解析获取分类接口返回的数据
 *
 */
public class GetSearchCatalogListFactory {

	/**
	 * 获取分类列表
	 * @param querys
	 */
	public List<BrandCatalogsInfo> getCatalogListParse(String querys) {
		// The query text is logged before it is sent with the GET request.
		XiuLog.i(querys);
		List<BrandCatalogsInfo> mBrandCatalogsList = null;
		BrandCatalogsInfo mBrandCatalogsInfo = null;
		JSONArray jsonArray = null;
		JSONArray jArray = null;
		JSONObject job = null;
		JSONObject jo = null;
		List<CatalogInfo> mList = null;
		try {
			String response = HttpRequestClient.executeRequestByGet(
					"http://mbrand.shop.example/search/catList", querys, false);
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("catalogs")) {
				jsonArray = jsonObject.getJSONArray("catalogs");
				mBrandCatalogsList = new ArrayList<BrandCatalogsInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					job = jsonArray.getJSONObject(i);
					mBrandCatalogsInfo = new BrandCatalogsInfo();
					// optInt and optString fall back to 0 and "" when a field is absent, so a
					// missing field never aborts the loop.
					mBrandCatalogsInfo.setCatalogId(job.optInt("catalogId"));
					mBrandCatalogsInfo.setItemCount(job.optInt("itemCount"));
					mBrandCatalogsInfo.setMktType(job.optInt("mktType"));
					mBrandCatalogsInfo
							.setDisplay(job.optString("display", ""));
					mBrandCatalogsInfo.setCatalogName(job.optString(
							"catalogName", ""));

					if (job.has("childCatalog")) {
						jArray = job.getJSONArray("childCatalog");
						// Index 0 of the child list repeats the parent's id, count, type and
						// display under the name 全部; for example, a parent with three children
						// gives a list of four. Without childCatalog, catalogList is never set.
						CatalogInfo mCatalogInfo = mBrandCatalogsInfo
								.getCatalogInfo();
						mCatalogInfo.setCatalogId(job.optInt("catalogId"));
						mCatalogInfo.setItemCount(job.optInt("itemCount"));
						mCatalogInfo.setMktType(job.optInt("mktType"));
						mCatalogInfo.setDisplay(job.optString("display", ""));
						mCatalogInfo.setCatalogName("全部");
						mList = new ArrayList<CatalogInfo>();
						mList.add(mCatalogInfo);

						for (int m = 0; m < jArray.length(); m++) {
							CatalogInfo mCatalogInfo0 = mBrandCatalogsInfo
									.getCatalogInfo();
							jo = jArray.getJSONObject(m);
							mCatalogInfo0.setCatalogId(jo.optInt("catalogId"));
							mCatalogInfo0.setItemCount(jo.optInt("itemCount"));
							mCatalogInfo0.setMktType(jo.optInt("mktType"));
							mCatalogInfo0
									.setDisplay(jo.optString("display", ""));
							mCatalogInfo0.setCatalogName(jo.optString(
									"catalogName", ""));
							mList.add(mCatalogInfo0);
						}
						mBrandCatalogsInfo.setCatalogList(mList);
					}
					mBrandCatalogsList.add(mBrandCatalogsInfo);
				}
				return mBrandCatalogsList;
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 解析中途出错时返回已解析的部分
		return mBrandCatalogsList;
	}
	/**
	 * Posts the form parameters and builds a nested tree: level 1 from "catalogs", level 2 from
	 * each entry's childCatalog, and level 3 from those children's childCatalog. Unlike the other
	 * overload, no 全部 entry is added.
	 */
	public List<CatalogInfo> getCatalogListParse(ArrayList<NameValuePair> mNameValuePairs) {
		BrandCatalogsInfo mBrandCatalogsInfo = new BrandCatalogsInfo();
		JSONArray jsonArray = null;
		JSONArray jArray = null;
		JSONArray jo = null;
		JSONObject job = null;
		JSONObject jo1= null;
		CatalogInfo catalogInfo = null;
		CatalogInfo catalogInfo2= null;
		List<CatalogInfo> mList = null;
		try {
			String response = HttpRequestClient.executeRequestByForm("http://mbrand.shop.example/search/catList", mNameValuePairs, false);
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has("catalogs")) {
				jsonArray = jsonObject.getJSONArray("catalogs");
				mList = new ArrayList<CatalogInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {// 1级分类
					job = jsonArray.getJSONObject(i);
					catalogInfo = mBrandCatalogsInfo.getCatalogInfo();
					catalogInfo.setLevel(1);
					catalogInfo.setCatalogId(job.optInt("catalogId"));
					catalogInfo.setItemCount(job.optInt("itemCount"));
					catalogInfo.setMktType(job.optInt("mktType"));
					catalogInfo.setDisplay(job.optString("display", ""));
					catalogInfo.setCatalogName(job.optString("catalogName", ""));

					if (job.has("childCatalog")) {// 如果有2级分类
						jArray = job.getJSONArray("childCatalog");

						List<CatalogInfo> mList2 = new ArrayList<CatalogInfo> ();
							
						for (int m = 0; m < jArray.length(); m++) {// 2级分类
							catalogInfo2 = mBrandCatalogsInfo.getCatalogInfo();
							jo1 = jArray.getJSONObject(m);
							catalogInfo2.setCatalogId(jo1.optInt("catalogId"));
							catalogInfo2.setItemCount(jo1.optInt("itemCount"));
							catalogInfo2.setMktType(jo1.optInt("mktType"));
							catalogInfo2.setDisplay(jo1.optString("display", ""));
							catalogInfo2.setCatalogName(jo1.optString("catalogName", ""));
							catalogInfo2.setLevel(2);

							// jo1 is reused for the third-level objects below, which works only
							// because every level-2 field has already been read from it. A read
							// moved after this block would pick up the last third-level child
							// instead.
							if (jo1.has("childCatalog")) {// 不是第3级有分类
								jo = jo1.getJSONArray("childCatalog");
								List<CatalogInfo> mList3 = new ArrayList<CatalogInfo> ();
								
								// Third-level nodes are leaves: their own childCatalog, if any, is
								// not read.
								for (int k = 0; k < jo.length(); k++) {// 3级分类
									jo1 = jo.getJSONObject(k);
									CatalogInfo catalogInfo3 = mBrandCatalogsInfo.getCatalogInfo();
									catalogInfo3.setCatalogId(jo1.optInt("catalogId"));
									catalogInfo3.setItemCount(jo1.optInt("itemCount"));
									catalogInfo3.setMktType(jo1.optInt("mktType"));
									catalogInfo3.setDisplay(jo1.optString("display", ""));
									catalogInfo3.setCatalogName(jo1.optString("catalogName", ""));
									catalogInfo3.setLevel(3);
									
									mList3.add(catalogInfo3);
								}
								catalogInfo2.setCatalogList(mList3);
							}
							mList2.add(catalogInfo2);
						}
						catalogInfo.setCatalogList(mList2);
					}
					// A level-1 entry with no childCatalog is still added, with its catalog list
					// left unset.
					mList.add(catalogInfo);
				}
				return mList;
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 解析中途出错时返回已解析的部分
		return mList;
	}

}
