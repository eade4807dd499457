/*
 * Fetches one brand's details and maps the reply's brand object to a BrandInfo with story, banner
 * picture, main and English names and id.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BrandInfo;
import org.valvovan.net.HttpRequestClient;

public class GetBrandInfoFactory
{
	private String RESULT = "code";

	public BrandInfo getBrandInfoParse(String params)
	{
		JSONObject obj;
		BrandInfo brandInfo = null;
		try
		{
			obj = new JSONObject(HttpRequestClient.executeRequest("http://mbrand.store.example/brand/getBrandInfo", params, false));

			// The code key is required and 0 means success; any other code, a missing brand object
			// or a JSON error returns null.
			int isSuccess = obj.getInt(RESULT);

			if (isSuccess == 0)
			{
				JSONObject json = obj.optJSONObject("brand");

				if (json != null)
				{
					brandInfo = new BrandInfo();
					brandInfo.setStory(json.optString("story", ""));
					brandInfo.setBrandImg(json.optString("bannerPic", ""));
					brandInfo.setBrandName(json.optString("mainName", ""));
					brandInfo.setEnName(json.optString("enName", ""));
					brandInfo.setBrandId(json.optInt("brandId"));
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return brandInfo;
	}
}
