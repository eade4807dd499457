/*
 * Sends order form pairs to the order calculation endpoint and fills a CountAmountInfo with
 * amounts, coupon and payment flags, and a ResponseInfo. Marketing activities from
 * "mktActInfoList" go into the instance field activityItemList, which the finally block attaches.
 * That list is created once per factory and never cleared here, so repeated calls on one instance
 * append to the same list.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.CountAmountInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * @Description: 订单--计算金额
 * @FileName: GetCountAmountFactory.java
 * @ClassPath: org.valvovan.parse.GetCountAmountFactory
 * 
 */
public class GetCountAmountFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	/**
	 * Reused as the loop variable for each parsed activity; it holds the last activity after a
	 * call.
	 */
	private ActivityItemInfo activityInfo = null;
	private List<ActivityItemInfo> activityItemList = new ArrayList<ActivityItemInfo>();;

	public CountAmountInfo getOrderAmountParse(ArrayList<NameValuePair> postpair) {
		JSONObject jsonObject = null;
		CountAmountInfo countAmountInfo = null;
		try {
			String content = HttpRequestClient.executeRequestByForm(
					"http://mportal.shop.example/order/calcOrder.shtml",
					postpair, false);
			jsonObject = new JSONObject(content);
			countAmountInfo = new CountAmountInfo();
			ResponseInfo responseInfo = new ResponseInfo();
			if (jsonObject.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				// amount, freight and totalAmount use getString, so if any is missing the
				// exception skips setResponseInfo below, and the caller gets an object whose
				// ResponseInfo was never set.
				countAmountInfo.setAmount(jsonObject.getString("amount"));// 金额
				countAmountInfo.setFreight(jsonObject.getString("freight"));// 邮费
				countAmountInfo.setTotalAmount(jsonObject
						.getString("totalAmount"));// 合计
				countAmountInfo.setPromoAmount(jsonObject.optString(
						"promoAmount", ""));
				// optBoolean returns false when "canUseCoupon" is missing.
				countAmountInfo.setCanUseCoupon(jsonObject
						.optBoolean("canUseCoupon"));// 是否可以使用优惠券
				countAmountInfo.setGoodsAmount(jsonObject.optString(
						"goodsAmount", ""));
				countAmountInfo.setVtotalAmount(jsonObject.optString(
						"vtotalAmount", ""));
				countAmountInfo.setVpayAmount(jsonObject.optString("vpayAmount",
						""));
				countAmountInfo.setLeftAmount(jsonObject.optString("leftAmount",
						""));
				countAmountInfo.setGoodsMktPrice(jsonObject.optString(
						"goodsMktPrice", ""));
				countAmountInfo.setPayPlatform(jsonObject.optString(
						"payPlatform", ""));
				JSONArray salesActIdsArray = jsonObject.optJSONArray("salesActIds");
				if(salesActIdsArray != null) {
					// The array is stored as its JSON text, so [1,2] becomes the string "[1,2]".
					countAmountInfo.setSalesActIds(salesActIdsArray.toString());
				}
				JSONArray mktActInfoList = jsonObject
						.optJSONArray("mktActInfoList");
				if (mktActInfoList != null) {
					for (int i = 0; i < mktActInfoList.length(); i++) {
						JSONObject jsonObj = mktActInfoList.getJSONObject(i);
						activityInfo = new ActivityItemInfo();
						activityInfo
								.setActivityId(jsonObj.optString("activityId", ""));
						activityInfo.setActivityName(jsonObj
								.optString("activityName", ""));
						activityInfo.setActivityType(jsonObj
								.optString("activityType", ""));
						activityItemList.add(activityInfo);
					}
				}
			} else {
				// 处理失败
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonObject.getString(ERROR_CODE));
			}
			// Reached only when no JSONException was thrown above.
			countAmountInfo.setResponseInfo(responseInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs even after a partial parse, so the activities collected so far are attached
			// whenever countAmountInfo exists; it is null only when the content failed to parse as
			// JSON.
			if (countAmountInfo != null && activityItemList != null) {
				countAmountInfo.setActivityItemList(activityItemList);
			}
		}
		return countAmountInfo;
	}
}
