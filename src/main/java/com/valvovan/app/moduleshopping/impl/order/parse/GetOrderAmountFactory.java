/*
 * Sends a prepared parameter string to a fixed order-list endpoint and reads order counts by state
 * into an OrderAmountInfo: all, delivered, awaiting payment, awaiting delivery and awaiting
 * comment. A ResponseInfo records success or the server's error.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;

import modules.shopping.bean.OrderAmountInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取不同状态订单数量服务类
 *
 */
public class GetOrderAmountFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Logs the raw parameter first. A JSONException keeps whatever object was already created,
	 * possibly without its ResponseInfo. Any other exception, including one thrown by the request
	 * itself, yields null. Missing counts read as 0.
	 */
	public OrderAmountInfo fetchOrderAmount(String param) {
		XiuLogger.getLogger().log(param);
		OrderAmountInfo orderAmountInfo = null;
		try {
			String orderString = OkHttpUtil.requestWithParamString("https://mportal.valvovan.com/myorder/getOrderListRemote.shtml", param);
			JSONObject userInfo = new JSONObject(orderString);
			orderAmountInfo = new OrderAmountInfo();
			ResponseInfo responseInfo = new ResponseInfo();
			if (userInfo.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				orderAmountInfo.setAllOrder(userInfo.optInt("allOrdersCount"));
				orderAmountInfo.setDelived(userInfo.optInt("delivedOrdersCount"));
				orderAmountInfo.setDelayPayOrder(userInfo.optInt("delayPayOrdersCount"));
				orderAmountInfo.setDelayDelive(userInfo.optInt("delayDelivedOrdersCount"));
				orderAmountInfo.setWaitCommentOrdersCount(userInfo.optInt("waitCommentOrdersCount"));
			} else {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(userInfo.getString(ERROR_MSG));
				responseInfo.setErrorCode(userInfo.getString(ERROR_CODE));
			}
			orderAmountInfo.setResponseInfo(responseInfo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			orderAmountInfo = null;
		}

		return orderAmountInfo;
	}

}
