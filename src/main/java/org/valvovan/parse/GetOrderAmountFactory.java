/*
 * Posts the caller's key to the order-list endpoint and reads per-status order counts from the
 * reply into an OrderAmountInfo with an attached ResponseInfo status.
 */
package org.valvovan.parse;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.OrderAmountInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

public class GetOrderAmountFactory {

	private String ERROR_MSG = "errorMsg";// 错误信息
	private String ERROR_CODE = "errorCode";// 错误code
	private String RESULT = "result";// true false

	public OrderAmountInfo getOrderAmountParse(String key) {
		OrderAmountInfo orderAmountInfo = null;
		JSONObject jsonObj = null;
		XiuLog.i(key);

		try {
			String urlStr = "http://mportal.example/myorder/getOrderListRemote.shtml";

			String result = HttpRequestClient.executeRequest( urlStr, key,false);

			jsonObj = new JSONObject(result);
			orderAmountInfo = new OrderAmountInfo();
			ResponseInfo responseInfo = new ResponseInfo();
			if (jsonObj.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				// optInt gives 0 for any count the reply omits.
				orderAmountInfo.setAllOrder(jsonObj.optInt("allOrdersCount"));
				orderAmountInfo.setDelived(jsonObj
						.optInt("delivedOrdersCount"));
				orderAmountInfo.setDelayPayOrder(jsonObj
						.optInt("delayPayOrdersCount"));
				orderAmountInfo.setDelayDelive(jsonObj
						.optInt("delayDelivedOrdersCount"));
				orderAmountInfo.setWaitCommentOrdersCount(jsonObj
						.optInt("waitCommentOrdersCount"));
			} else {
				responseInfo.setResult(false);
				// A missing error key throws here. That skips the setResponseInfo call below and
				// returns the object without a status.
				responseInfo.setErrorMsg(jsonObj.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObj.getString(ERROR_CODE));
			}

			// Reached from both branches. A reply that does not parse leaves orderAmountInfo null.
			orderAmountInfo.setResponseInfo(responseInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderAmountInfo;
	}

}
