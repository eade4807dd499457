/*
 * Fetches brand catalogs by GET and builds a tree of CatalogInfo nodes at most three deep, tagging
 * each node with its depth as level 1, 2 or 3. Each node reads the same five fields, and a node's
 * childCatalog array, when present, becomes its catalog list. A childCatalog below the third level
 * is not read. Every node is obtained from the single BrandCatalogsInfo through getCatalogInfo.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BrandCatalogsInfo;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 获取品牌馆分类列表
 * 
 * */
public class GetBrandCatalogListFactory
{
	public List<CatalogInfo> getCatalogListParse(String params)
	{
		XiuLog.i(params);
		JSONObject obj;
		JSONArray bean;
		List<CatalogInfo> brandCatalogList = null;
		BrandCatalogsInfo brandCatalogsInfo = new BrandCatalogsInfo();
		try
		{
			obj = new JSONObject(HttpRequestClient.executeRequestByGet("http://mbrand.store.example/brand/brandCatalogsSearchByParams", params, false));

			if (!obj.has("catalogs"))
			{
				// A reply without a catalogs key returns null, while an empty catalogs array gives
				// an empty list.
				return null;
			}
			else
			{
				bean = obj.getJSONArray("catalogs");
				CatalogInfo catalogInfo;
				brandCatalogList = new ArrayList<BrandCatalogsInfo.CatalogInfo>();
				// A node is added to its parent's list only after its children are read, so a JSON
				// error inside a subtree drops that whole top-level entry, and the catch returns
				// the top-level entries completed before it.
				for (int i = 0; i < bean.length(); i++)
				{
					JSONObject json = bean.getJSONObject(i);
					catalogInfo = brandCatalogsInfo.getCatalogInfo();
					catalogInfo.setLevel(1);
					// Absent numeric fields read as 0 and absent text fields as empty strings.
					catalogInfo.setCatalogId(json.optInt("catalogId"));
					catalogInfo.setItemCount(json.optInt("itemCount"));
					catalogInfo.setMktType(json.optInt("mktType"));
					catalogInfo.setDisplay(json.optString("display", ""));
					catalogInfo.setCatalogName(json.optString("catalogName", ""));
					if (json.has("childCatalog"))
					{
						JSONArray childBean = json.getJSONArray("childCatalog");
						List<CatalogInfo> childCatalogList = new ArrayList<BrandCatalogsInfo.CatalogInfo>();
						for (int j = 0; j < childBean.length(); j++)
						{
							CatalogInfo mCatalogInfo = brandCatalogsInfo.getCatalogInfo();
							JSONObject mJson = childBean.getJSONObject(j);
							mCatalogInfo.setCatalogId(mJson.optInt("catalogId"));
							mCatalogInfo.setItemCount(mJson.optInt("itemCount"));
							mCatalogInfo.setMktType(mJson.optInt("mktType"));
							mCatalogInfo.setDisplay(mJson.optString("display", ""));
							mCatalogInfo.setCatalogName(mJson.optString("catalogName", ""));
							mCatalogInfo.setLevel(2);
							if (mJson.has("childCatalog"))
							{
								JSONArray threeBean = mJson.getJSONArray("childCatalog");
								List<CatalogInfo> treeCatalogList = new ArrayList<BrandCatalogsInfo.CatalogInfo>();
								for (int k = 0; k < threeBean.length(); k++)
								{
									CatalogInfo tCatalogInfo = brandCatalogsInfo.getCatalogInfo();
									JSONObject tJson = threeBean.getJSONObject(k);
									tCatalogInfo.setCatalogId(tJson.optInt("catalogId"));
									tCatalogInfo.setItemCount(tJson.optInt("itemCount"));
									tCatalogInfo.setMktType(tJson.optInt("mktType"));
									tCatalogInfo.setDisplay(tJson.optString("display", ""));
									tCatalogInfo.setCatalogName(tJson.optString("catalogName", ""));
									tCatalogInfo.setLevel(3);
									treeCatalogList.add(tCatalogInfo);
								}
								mCatalogInfo.setCatalogList(treeCatalogList);
							}
							childCatalogList.add(mCatalogInfo);
						}
						catalogInfo.setCatalogList(childCatalogList);
					}
					brandCatalogList.add(catalogInfo);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return brandCatalogList;
	}
}
