/*
 * Requests the rebate order list from a fixed endpoint, builds a RebateInfo for each element of
 * "orderInfoList" and stores the list on a RebateTotalInfo. A ResponseInfo records success, or the
 * server's message and code. The finally block attaches it whenever the RebateTotalInfo was
 * created. A JSON error is printed and the possibly partial object is returned; null comes back
 * only when the reply cannot be parsed.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.RebateInfo;
import org.valvovan.info.RebateTotalInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 我的返利--获取返利订单列表解析
 * */
public class GetRebateOrderListFactory 
{
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	/**
	 * 解析返利订单列表
	 */
	public RebateTotalInfo getRebateListParse(String params)
	{
		JSONObject json = null;
		RebateTotalInfo rebateTotalInfo = null;
		ResponseInfo responseInfo = null;
		try 
		{
			String jsonStr = HttpRequestClient.executeRequest("http://mportal.shop.example/cpsCommisson/cpsOrderList", params, true);
			json = new JSONObject(jsonStr);
			rebateTotalInfo = new RebateTotalInfo();
			responseInfo = new ResponseInfo();
			// A missing "result" key counts as a failure rather than throwing.
			if(json.optBoolean(RESULT,false))
			{
				responseInfo.setResult(true);
				JSONArray commissList = json.optJSONArray("orderInfoList");
				// Stays null when "orderInfoList" is absent, so setRebateList receives null rather
				// than an empty list; callers must handle both null and empty.
				ArrayList<RebateInfo>list = null;
				if(commissList!=null)
				{
					list = new ArrayList<RebateInfo>();
				}
				// The commissList check in the guard keeps list.add from running while list is
				// null.
				for(int i = 0;commissList!=null && i<commissList.length();i++)
				{
					JSONObject  rebateOrder = commissList.getJSONObject(i);
					RebateInfo rebateInfo = new RebateInfo();
//					订单ID
					rebateInfo.setOrderId(rebateOrder.optInt("orderId"));
//					订单编码
					rebateInfo.setOrderCode(rebateOrder.optLong("orderCode"));
//					返利状态
					rebateInfo.setRebateStatus(rebateOrder.optInt("commissionsStatus"));
//					可返利金额
					rebateInfo.setRebateMoney(rebateOrder.optString("commissionsAmount", ""));
//					订单状态
					rebateInfo.setOrderStatus(rebateOrder.optInt("orderStatus"));
//					下单时间
					rebateInfo.setOrderTime(rebateOrder.optString("orderTime", ""));
//					下单用户
					rebateInfo.setOrderUser(rebateOrder.optString("orderUser", ""));
//					下单用户ID
					rebateInfo.setOrderUserId(rebateOrder.optString("orderUserId", ""));
//					提货状态
					rebateInfo.setTakeStatus(rebateOrder.optInt("signStatus"));
//					订单ID
					rebateInfo.setOrderId(rebateOrder.optInt("orderId"));
					
					list.add(rebateInfo);
				}
				rebateTotalInfo.setRebateList(list);
			}else
			{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(json.optString(ERROR_MSG));
				responseInfo.setRetCode(json.optString(ERROR_CODE));
			}
		} catch (JSONException e)
		{
			// If an element is not an object, setRebateList is skipped, but finally still attaches
			// a ResponseInfo whose result is already true.
			e.printStackTrace();
		}finally
		{
			if(rebateTotalInfo!=null)
			{
				rebateTotalInfo.setResponseInfo(responseInfo);
			}
		}
		return rebateTotalInfo;
	}
	
	
}
