/*
 * Requests the goods list of rebate orders from a fixed endpoint and maps each element of
 * "orderGoodsList" into an item in a RebateGoodsListInfo. Success and error details are stored on
 * that result object itself rather than in a separate ResponseInfo. A JSON error returns whatever
 * was built so far. Null comes back only if the reply itself cannot be parsed.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.RebateGoodsListInfo;
import org.valvovan.info.RebateGoodsListInfo.RebateGoodsInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 我的返利--返利订单商品清单解析
 * */
public class GetRebateGoodsListFactory 
{
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public RebateGoodsListInfo getRebateGoodsListParse(String params)
	{
		JSONObject json = null;
		RebateGoodsListInfo rebateGoodsListInfo = null;
		try 
		{
//			url
			String url = "http://mportal.shop.example/cpsCommisson/cpsOrderGoodsList";
			String jsonStr = HttpRequestClient.executeRequest(url, params, true);
			json = new JSONObject(jsonStr);
			rebateGoodsListInfo = new RebateGoodsListInfo();
			// optBoolean with a false default treats a missing "result" key as a failure instead
			// of throwing.
			if(json.optBoolean(RESULT,false))
			{
				rebateGoodsListInfo.setResult(true);
				JSONArray commissList = json.optJSONArray("orderGoodsList");
				List<RebateGoodsInfo>list = new ArrayList<RebateGoodsInfo>();
				// If "orderGoodsList" is missing, the null check in the guard skips the loop and
				// an empty list is set.
				for(int i = 0;commissList != null && i<commissList.length();i++)
				{
					RebateGoodsInfo rebateGoodsInfo = null;
					JSONObject  rebateGoods = commissList.getJSONObject(i);
					// Each item comes from rebateGoodsListInfo.getRebateGoodsInfo(); absent string
					// fields default to "" and absent numeric fields to 0.
					rebateGoodsInfo = rebateGoodsListInfo.getRebateGoodsInfo();
//					返利状态
					rebateGoodsInfo.setRebateStatus(rebateGoods.optInt("commissionsStatus"));
//					订单号
					rebateGoodsInfo.setOrderCode(rebateGoods.optString("orderCode", ""));
//					商品备注
					rebateGoodsInfo.setRemark(rebateGoods.optString("remark", ""));
//					商品图片地址
					rebateGoodsInfo.setItemImageUrl(rebateGoods.optString("itemImageUrl", ""));
//					返利优惠
					rebateGoodsInfo.setRebateAmount(rebateGoods.optString("commissionsAmount", ""));
//					购买数量
					rebateGoodsInfo.setQuantity(rebateGoods.optInt("quantity"));
//					返利率
					rebateGoodsInfo.setCommissionsRatio(rebateGoods.optString("commissionsRatio", ""));
//					售价
					rebateGoodsInfo.setXiuPrice(rebateGoods.optString("xiuPrice", ""));
//					final price
					rebateGoodsInfo.setFinalPrice(rebateGoods.optString("finalPrice", ""));
//					商品名称
					rebateGoodsInfo.setProductName(rebateGoods.optString("productName", ""));
//					商品编号 
					rebateGoodsInfo.setNewCode(rebateGoods.optString("newCode", ""));
					list.add(rebateGoodsInfo);
				}
				rebateGoodsListInfo.setList(list);
			}else
			{
				rebateGoodsListInfo.setResult(false);
				// optString turns a missing message or code into an empty string.
				rebateGoodsListInfo.setErrorMsg(json.optString(ERROR_MSG));
				rebateGoodsListInfo.setRetCode(json.optString(ERROR_CODE));
			}
		} catch (JSONException e)
		{
			// No null is returned here: if an element is not an object, the caller gets an object
			// with result true but no list set.
			e.printStackTrace();
		}
		return rebateGoodsListInfo;
	}
	
	
	
}
