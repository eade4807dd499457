/*
 * Posts the list request, turns each "listData" entry into an OrderInfo with its goods images, and
 * wraps the orders with a ResponseInfo in an OrderListInfo. The OrderListInfo is created only
 * after the reply parses as JSON, so a reply that is not valid JSON yields null. In every other
 * case the finally block attaches the response and the list. On a false "result" the order list
 * stays null and the ResponseInfo carries the server's error message and code.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.OrderInfo;
import org.valvovan.info.OrderInfo.OrderGoodsInfo;
import org.valvovan.info.OrderListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

public class GetOrderListFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public OrderListInfo getOrderListParse(String request) {
		XiuLog.i(request);
		ResponseInfo info = null;
		JSONObject mainJsonObject;
		List<OrderInfo> list = null;
		OrderListInfo orderListInfo = null;
		try {
			mainJsonObject = new JSONObject(
					HttpRequestClient.executeRequest("http://mportal.shop.example/myorder/getOrderListRemote.shtml",
							request, false));
			orderListInfo = new OrderListInfo();
			info = new ResponseInfo();
			if (mainJsonObject.getBoolean(RESULT)) {
				info.setResult(true);
				// getJSONArray throws when "listData" is missing. The order list then stays null,
				// because it is assigned only after this read succeeds, and the catch marks the
				// response as failed.
				JSONArray jsonArray = mainJsonObject.getJSONArray("listData");
				list = new ArrayList<OrderInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					OrderInfo orderInfo = new OrderInfo();
					// A non-object element throws here; the orders parsed before it stay in the
					// list, and the finally block attaches them together with a failed response.
					JSONObject object = jsonArray.getJSONObject(i);
					orderInfo.setLpStatus(object.optString("lpStatus", ""));
					orderInfo.setOrderId(object.optString("orderId", ""));
					orderInfo.setOrderNo(object.optString("orderNo", ""));
					orderInfo.setPayType(object.optString("payType", ""));
					orderInfo.setPrice(object.optString("price", ""));
					orderInfo.setStatus(object.optString("showStatusName", ""));
					orderInfo.setStatusCode(object.optInt("showStatusCode", 0));
					orderInfo.setStatusCode(object.optInt("showStatusCode"));
					orderInfo.setWhen(object.optString("when", ""));
					orderInfo.setForbidComment(object.optInt("forbidComment"));
					JSONArray goodsList = object.optJSONArray("goodsList");
					// For an order with no goods array, or an empty one, setGoodsList is not
					// called.
					if(goodsList!=null && goodsList.length() > 0){
						List<OrderGoodsInfo> orderGoodList = new ArrayList<OrderGoodsInfo>();
						for(int j = 0 ; j < goodsList.length() ; j++){
							JSONObject goodObj = goodsList.getJSONObject(j);
							OrderGoodsInfo goodsInfo = orderInfo.getOrderGoodsInfo();
							// The list view reads only the image URL of each goods entry.
							goodsInfo.setGoodsImg(goodObj.optString("goodsImg", ""));
							orderGoodList.add(goodsInfo);
						}
						orderInfo.setGoodsList(orderGoodList);
					}
					list.add(orderInfo);
				}
			} else {
				info.setResult(false);
				info.setErrorMsg(mainJsonObject.getString(ERROR_MSG));
				info.setRetCode(mainJsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// info can be null here only when the reply was not valid JSON, since it is created
			// right after parsing; in that case orderListInfo is null too and nothing is attached.
			if (info != null) {
				info.setResult(false);
			}
		} finally {
			if(orderListInfo != null){
				orderListInfo.setResponseInfo(info);
				orderListInfo.setOrderList(list);
			}
		}
		return orderListInfo;
	}
}
