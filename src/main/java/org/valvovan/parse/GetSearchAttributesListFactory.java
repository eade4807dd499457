/*
 * Posts form parameters to a caller-given URL and turns the reply's "attrFacets" array into
 * BrandAllInfo entries. Each entry carries its facet type, ID, field name, display text and a list
 * of AttributesInfo values. Success requires the "head" object's "code" to equal "0"; otherwise,
 * or when "attrFacets" is absent, the method returns null. Any exception is printed and the list
 * as built so far is returned.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 品牌、属性列表解析
 */
public class GetSearchAttributesListFactory 
{
	public List<BrandAllInfo> getAttListParse(String url,ArrayList<NameValuePair> params)
	{
		List<BrandAllInfo> list = null;
		
		try 
		{
			String infoStr = HttpRequestClient.executeRequestByForm(url, params,
					false);
			JSONObject json = new JSONObject(infoStr);
			JSONObject head = json.optJSONObject("head");
			// A missing "head" object makes this line throw, and the catch turns that into a null
			// return.
			if("0".equals(head.optString("code")))
			{
				if (json.has("attrFacets")) 
				{
					JSONArray attrFacets = json.getJSONArray("attrFacets");
					// Assigned before the loop, so an exception partway through returns the facets
					// already added rather than null.
					list = new ArrayList<BrandAllInfo>();
					for (int i = 0; i < attrFacets.length(); i++) 
					{
						JSONObject attrFacet = attrFacets.getJSONObject(i);
						BrandAllInfo info2 = new BrandAllInfo();
						info2.setFacetType(attrFacet.optString("facetType", ""));
						info2.setFacetId(attrFacet.optInt("facetId"));
						info2.setFacetFieldName(attrFacet.optString("facetFieldName", ""));
						info2.setFacetDisplay(attrFacet.optString("facetDisplay", ""));
						// Facets whose "facetValues" is missing or JSON null get no value list
						// set.
						if (attrFacet.has("facetValues")&&!attrFacet.isNull("facetValues")) 
						{
							JSONArray facetValues = attrFacet.getJSONArray("facetValues");
							List<AttributesInfo> valueList = new ArrayList<AttributesInfo>();
							for (int j = 0; j < facetValues.length(); j++) 
							{
								// Each value object is supplied by info2.getAttributesInfo() and
								// then filled from the JSON element.
								AttributesInfo attributesInfo = info2.getAttributesInfo();
								JSONObject valueObj = facetValues.getJSONObject(j);

								attributesInfo.setId(valueObj.optString("id"));
								attributesInfo.setName(valueObj.optString("name",""));
								attributesInfo.setItemCount(valueObj.optInt("itemCount"));

								valueList.add(attributesInfo);
							}
							info2.setAttList(valueList);
						}
						list.add(info2);
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return list;
	}
	
	
}
