/*
 * Requests brand categories by GET with a raw parameter string and maps each mpcBOList entry to a
 * BrandCatInfo holding its first category code and the class code and name from the nested
 * mvProdClass object.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 获取品牌馆分类列表
 * */
public class GetBrandCatListFactory
{
	public List<BrandCatInfo> getBrandCatListParse(String params)
	{
		XiuLog.i(params);
		JSONObject obj;
		JSONArray sampleList;
		List<BrandCatInfo> brandCatList = null;
		try
		{
			// Every exception is caught below, so a failure at any step returns the list built so
			// far, or null if it was not yet created.
			obj = new JSONObject(HttpRequestClient.executeRequestByGet("http://comm.store.example/mobile/brandCatlist", params, false));

			if (!obj.has("mpcBOList"))
			{
				return null;
			}
			else
			{
				// optJSONArray gives null when mpcBOList is not an array; the length call in the
				// loop then throws and the caught exception yields an empty list.
				sampleList = obj.optJSONArray("mpcBOList");
				BrandCatInfo brandCatInfo;
				brandCatList = new ArrayList<BrandCatInfo>();
				for (int i = 0; i < sampleList.length(); i++)
				{
					JSONObject json = sampleList.getJSONObject(i);
					brandCatInfo = new BrandCatInfo();
					brandCatInfo.setFirstCatCode(json.optString("firstCatCode"));
					// An entry without an mvProdClass object throws here, ending the loop with
					// only the earlier entries kept.
					JSONObject mJson = json.getJSONObject("mvProdClass");
					brandCatInfo.setClassCode(mJson.optString("classCode"));
					brandCatInfo.setClassName(mJson.optString("className"));
					brandCatList.add(brandCatInfo);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return brandCatList;
	}

}
