/*
 * Posts form parameters for a brand's goods and maps each goodsItems entry to a BrandGoodsInfo,
 * stamping every item with the page count and record count taken from the reply's page object.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BrandGoodsInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 品牌商品列表接口
 * */
public class GetBrandGoodsListFactory
{
	public List<BrandGoodsInfo> getGoodsListParse(ArrayList<NameValuePair> list)
	{
		JSONObject obj;
		JSONArray sampleList;
		List<BrandGoodsInfo> brandGoodsList = null;
		// Without a page object the items report 1 page and 0 records; with a page object that
		// lacks pageCount they report 0 pages, because that default is given explicitly.
		int totalPage = 1;
		int totalCount = 0;
		try
		{
			obj = new JSONObject(HttpRequestClient.executeRequestByForm("http://mbrand.store.example/brand/brandGoodsSearchByParams", list, false));
			if (obj.has("page"))
			{
				JSONObject pageJson = obj.getJSONObject("page");
				totalPage = pageJson.optInt("pageCount", 0);
				totalCount = pageJson.optInt("recordCount");
			}

			// A reply without goodsItems returns null even when page data was read.
			if (!obj.has("goodsItems"))
			{
				return null;
			}
			else
			{
				sampleList = obj.getJSONArray("goodsItems");
				BrandGoodsInfo brandGoodsInfo = null;
				brandGoodsList = new ArrayList<BrandGoodsInfo>();
				for (int i = 0; i < sampleList.length(); i++)
				{
					brandGoodsInfo = new BrandGoodsInfo();
					// A JSON error returns the items added so far; prices are read as ints and
					// default to 0.
					JSONObject json = sampleList.getJSONObject(i);
					brandGoodsInfo.setId(json.optString("id",""));
					brandGoodsInfo.setName(json.optString("name",""));
					brandGoodsInfo.setImgUrl(json.optString("imgUrl",""));
					brandGoodsInfo.setSoldOut(json.optBoolean("soldOut",false));
					brandGoodsInfo.setXiuPrice(json.optInt("xiuPrice",0));
					brandGoodsInfo.setMktPrice(json.optInt("mktPrice",0));
					brandGoodsInfo.setFinalPrice(json.optInt("finalPrice",0));
					brandGoodsInfo.setShowPrice(json.optInt("showPrice",0));
					brandGoodsInfo.setDisCount(json.optString("disCount",""));
					brandGoodsInfo.setPageCount(totalPage);
					brandGoodsInfo.setTotalCount(totalCount);
					brandGoodsList.add(brandGoodsInfo);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return brandGoodsList;
	}
}
