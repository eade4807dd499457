/*
 * Reads two brand lists over secure requests: favorite brands with paging, and followed brands.
 * Both methods share the result, errorMsg and errorCode keys, return a wrapper created before the
 * request so it is never null, and branch the same way: result true fills a list, false copies the
 * error message and code into a ResponseInfo. The finally block attaches the response and whatever
 * entries were parsed, so a JSON error mid-list still returns the earlier entries.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.BrandInfo;
import org.valvovan.info.BrandListInfo.BrandItemInfo;
import org.valvovan.info.CollectBrandListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取收藏的品牌列表接口
 * */
public class GetBrandCollectListFactory
{
	/**
	 * JSON keys shared by both parsers.
	 */
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public CollectBrandListInfo getBrandCollectListParse(String params)
	{
		JSONObject obj;
		JSONArray sampleList;
		CollectBrandListInfo collectBrandListInfo = new CollectBrandListInfo();
		List<CollectBrandListInfo.BrandInfo> brandlist = new ArrayList<CollectBrandListInfo.BrandInfo>();
		ResponseInfo responseInfo = null;
		CollectBrandListInfo.BrandInfo brandInfo = null;
		try
		{
			obj = new JSONObject(HttpRequestClient.executeRequest("https://mportal.store.example/favorBrand/getFavorBrandsList.shtml", params, true));

			// ResponseInfo is created only after the reply parses as JSON, so an unparsable reply
			// leaves the wrapper's response null with an empty list.
			responseInfo = new ResponseInfo();
			boolean isSuccess = obj.getBoolean(RESULT);
			if (isSuccess == true)
			{
				responseInfo.setResult(true);
				// favorBrandList and totalPage are required on success; if either is missing the
				// result already reads true but the list stays empty.
				sampleList = obj.getJSONArray("favorBrandList");
				int totalPage = obj.getInt("totalPage");
				collectBrandListInfo.setTotalPage(totalPage);
				for (int i = 0; i < sampleList.length(); i++)
				{
					brandInfo = collectBrandListInfo.getCollectInfo();
					JSONObject json = sampleList.getJSONObject(i);
					// brandName is required per entry, unlike the optional fields that default to
					// 0 or an empty string; an entry without it ends parsing there.
					brandInfo.setBrandName(json.getString("brandName"));
					brandInfo.setBrandId(json.optInt("brandId"));
					brandInfo.setBrandImg(json.optString("brandImg", ""));
					brandInfo.setBrandCode(json.optString("brandCode", ""));
					brandInfo.setTopicCnt(json.optInt("topicCnt"));
					brandInfo.setActivityId(json.optString("activityId", ""));
					brandlist.add(brandInfo);
				}
			}
			else
			{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(obj.getString(ERROR_MSG));
				responseInfo.setRetCode(obj.getString(ERROR_CODE));
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (collectBrandListInfo != null)
			{
				collectBrandListInfo.setResponseInfo(responseInfo);
				collectBrandListInfo.setList(brandlist);
			}
		}
		return collectBrandListInfo;
	}
	
	
	/**获取关注的品牌列表*/
	public BrandItemInfo getBrandAttentionListParse(){
		JSONObject obj;
		JSONArray sampleList;
		BrandItemInfo brandItemInfo = new BrandItemInfo();
		List<BrandInfo> brandlist =  new ArrayList<BrandInfo>();;
		ResponseInfo responseInfo = null;
		BrandInfo brandInfo = null;
		try
		{
			// Sends no parameters and reads no paging; entries are plain BrandInfo objects with
			// only name, id, image and code.
			obj = new JSONObject(HttpRequestClient.executeRequest("https://mportal.store.example/favorBrand/getAttentionBrandsList.shtml", "", true));

			responseInfo = new ResponseInfo();
			boolean isSuccess = obj.getBoolean(RESULT);
			if (isSuccess == true)
			{
				responseInfo.setResult(true);
				sampleList = obj.getJSONArray("favorBrandList");
				for (int i = 0; i < sampleList.length(); i++)
				{
					JSONObject json = sampleList.getJSONObject(i);
					brandInfo = new BrandInfo();
					brandInfo.setBrandName(json.getString("brandName"));
					brandInfo.setBrandId(json.optInt("brandId"));
					brandInfo.setBrandImg(json.optString("brandImg", ""));
					brandInfo.setBrandCode(json.optString("brandCode", ""));
					brandlist.add(brandInfo);
				}
			}
			else
			{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(obj.getString(ERROR_MSG));
				responseInfo.setRetCode(obj.getString(ERROR_CODE));
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (brandItemInfo != null)
			{
				brandItemInfo.setResponseInfo(responseInfo);
				brandItemInfo.setBrandList(brandlist);
				// The wrapper gets this fixed display name whatever the outcome, including a
				// failed request.
				brandItemInfo.setName("已关注品牌");
			}
		}
		return brandItemInfo;
	}
}
