/*
 * Fetches one order's details and returns one of three results. When "result" is true it returns
 * an OrderInfo built from the "orderBaseInfoVo", "commoSummaryVoList" and "receiverInfoVo" parts
 * of the reply. When "result" is false it returns a ResponseInfo with the server's error message
 * and code, and when a required JSON read fails it returns null. Both non-null results come back
 * as Object, so callers must tell them apart by type. Most fields use opt reads with defaults; a
 * missing "result" flag, base object, receiver object or error field aborts the parse.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.OrderInfo;
import org.valvovan.info.OrderInfo.OrderGoodsInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetOrderDetailFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public Object getOrderDetailParse(String request) {
		// info holds whichever result type the branch chooses; the catch resets it to null, so a
		// partly filled OrderInfo never leaves the method.
		Object info = null;
		try {
			JSONObject mainJsonObject = new JSONObject(
					HttpRequestClient.executeRequest("http://mportal.shop.example/myorder/getOrderDetailInfoRemote.shtml",
							request, false));
			if (mainJsonObject.getBoolean(RESULT)) {
				info = new OrderInfo();
				OrderInfo orderInfo = (OrderInfo) info;
				// optBoolean gives false when the key is absent or not a boolean.
				orderInfo.setUploadIdCardStatus(mainJsonObject.optBoolean("uploadIdCardStatus"));
				JSONObject object = mainJsonObject
						.getJSONObject("orderBaseInfoVo");
				orderInfo.setOrderId(object.optString("orderId", ""));
				orderInfo.setOrderNo(object.optString("orderNo", ""));
				orderInfo.setStatus(object.optString("showStatusName", ""));
				// Missing numbers fall back as follows: the status code to 0, the goods count to 1
				// and the logistics flag to 0. forbidComment is read without an explicit default
				// and so also becomes 0.
				orderInfo.setStatusCode(object.optInt("showStatusCode", 0));
				orderInfo.setWhen(object.optString("when", ""));
				orderInfo.setPayStatus(object.optString("payStatus", ""));

				orderInfo.setPaymentMethod(object.optString("paymentMethod", ""));
				orderInfo.setPromoAmount(object.optString("promoAmount", ""));
				orderInfo.setLogisticsCost(object.optString("logisticsCost", ""));

				orderInfo.setPrice(object.optString("payPrice", ""));
				orderInfo.setGoodsCount(object.optInt("goodsCount", 1));
				orderInfo.setGoodsTotalPrice(object.optString("goodsTotalPrice",""));
				orderInfo.setOrderPrice(object.optString("orderPrice",""));
				orderInfo.setHasLogisticsInfo(object.optInt("hasLogisticsInfo",0));
				orderInfo.setForbidComment(object.optInt("forbidComment"));
				orderInfo.setVpayAmount(object.optString("vpayAmount", ""));

				// optJSONArray returns null when the key is missing or not an array; the null
				// check then leaves the goods list empty instead of throwing.
				JSONArray commoSummaryVoList = mainJsonObject.optJSONArray("commoSummaryVoList");
				List<OrderGoodsInfo> goodsList = new ArrayList<OrderGoodsInfo>();
				if(commoSummaryVoList!=null)
				for (int i = 0; i < commoSummaryVoList.length(); i++) {
					JSONObject goodsOjbect = commoSummaryVoList.getJSONObject(i);
					// Each entry is filled through the OrderInfo's getOrderGoodsInfo() and
					// appended in the order the server sent.
					OrderGoodsInfo goodsInfo = orderInfo.getOrderGoodsInfo();
					goodsInfo.setColor(goodsOjbect.optString("color", ""));
					goodsInfo.setDiscountPrice(goodsOjbect.optString("discountPrice", ""));
					goodsInfo.setGoodsAmount(goodsOjbect.optString("goodsAmount", ""));
					goodsInfo.setGoodsImg(goodsOjbect.optString("goodsImg", ""));
					goodsInfo.setGoodsName(goodsOjbect.optString("goodsName", ""));
					goodsInfo.setGoodsSn(goodsOjbect.optString("goodsSn", ""));
					goodsInfo.setGoodsId(goodsOjbect.optString("goodsId", ""));
					goodsInfo.setSize(goodsOjbect.optString("size", ""));
					goodsInfo.setTotalAmount(goodsOjbect.optString("totalAmount", ""));
					goodsInfo.setSkuCode(goodsOjbect.optString("skuCode", ""));
					goodsInfo.setDeliveryDate(goodsOjbect.optString("deliveryDate", ""));
					goodsInfo.setRefundFlag(goodsOjbect.optBoolean("refundFlag", false));
					// With no explicit default, refundableQuantity, deliverType and refundRecord
					// become 0 and orderDetailId becomes an empty string when absent.
					goodsInfo.setRefundableQuantity(goodsOjbect.optInt("refundableQuantity"));
					goodsInfo.setDeliverType(goodsOjbect.optInt("deliverType"));
					goodsInfo.setOrderDetailId(goodsOjbect.optString("orderDetailId"));
					goodsInfo.setRefundRecord(goodsOjbect.optInt("refundRecord"));
					goodsList.add(goodsInfo);
				}
				orderInfo.setGoodsList(goodsList);
				
				// Unlike the goods list, the receiver object is required: getJSONObject throws
				// when it is absent, and the catch then discards the whole OrderInfo.
				JSONObject receiverInfo = mainJsonObject.getJSONObject("receiverInfoVo");
				orderInfo.setAddressId(receiverInfo.optString("addressId"));
				orderInfo.setAddress(receiverInfo.optString("address", ""));
				orderInfo.setArea(receiverInfo.optString("area", ""));
				orderInfo.setCity(receiverInfo.optString("city", ""));
				orderInfo.setProvince(receiverInfo.optString("province", ""));
				orderInfo.setReceiver(receiverInfo.optString("receiver", ""));
				orderInfo.setPostCode(receiverInfo.optString("postCode", ""));
				orderInfo.setMobile(receiverInfo.optString("mobile", ""));
			} else {
				// In the error branch the method returns a ResponseInfo instead of an OrderInfo.
				info = new ResponseInfo();
				ResponseInfo responseInfo = (ResponseInfo) info;
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(mainJsonObject.getString(ERROR_MSG));
				responseInfo.setRetCode(mainJsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
