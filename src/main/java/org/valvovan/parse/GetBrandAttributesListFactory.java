/*
 * Posts the given form parameters and converts the reply's attrFacets array into BrandAllInfo
 * entries, each carrying its facet type, id, field name and display text plus, when present, a
 * list of AttributesInfo values.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 获取品牌馆属性列表
 * */
public class GetBrandAttributesListFactory
{
	public List<BrandAllInfo> getAttListParse(ArrayList<NameValuePair> list)
	{
		XiuLog.i(list.toString());
		JSONObject obj;
		JSONArray sampleList;
		List<BrandAllInfo> brandAllList = null;
		try
		{
			obj = new JSONObject(HttpRequestClient.executeRequestByForm("http://mbrand.store.example/brand/brandAttrsSearchByParams", list, false));
			if (!obj.has("attrFacets"))
			{
				// A reply without an attrFacets key returns null, while an empty attrFacets array
				// gives an empty list.
				return null;
			}
			else
			{
				// A JSON error ends parsing and the catch returns the list as built so far, so an
				// error in the third facet returns the first two; a failure before this point
				// returns null.
				sampleList = obj.getJSONArray("attrFacets");
				BrandAllInfo brandAllInfo = null;
				brandAllList = new ArrayList<BrandAllInfo>();
				for (int i = 0; i < sampleList.length(); i++)
				{
					JSONObject json = sampleList.getJSONObject(i);
					brandAllInfo = new BrandAllInfo();
					brandAllInfo.setFacetType(json.optString("facetType", ""));
					brandAllInfo.setFacetId(json.optInt("facetId"));
					brandAllInfo.setFacetFieldName(json.optString("facetFieldName", ""));
					brandAllInfo.setFacetDisplay(json.optString("facetDisplay", ""));

					if (json.has("facetValues"))
					{
						JSONArray facetValuesArr = json.getJSONArray("facetValues");
						List<AttributesInfo> facetAttList = new ArrayList<AttributesInfo>();
						for (int j = 0; j < facetValuesArr.length(); j++)
						{
							AttributesInfo attributesInfo = brandAllInfo.getAttributesInfo();
							JSONObject mJson = facetValuesArr.getJSONObject(j);
							attributesInfo.setId(mJson.optString("id"));
							attributesInfo.setName(mJson.optString("name", ""));
							// A missing itemCount or facetId reads as 0, and a missing id or name
							// as an empty string.
							attributesInfo.setItemCount(mJson.optInt("itemCount"));
							facetAttList.add(attributesInfo);
						}
						brandAllInfo.setAttList(facetAttList);
					}
					brandAllList.add(brandAllInfo);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return brandAllList;
	}
}
