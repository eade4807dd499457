/*
 * Requests one order's details from a fixed endpoint and builds an OrderInfo from three parts of
 * the reply: the base info object (status, prices, payments, pay config, huabeiPay), the goods
 * list and the receiver object. The return type is Object. It is an OrderInfo when result is true,
 * a ResponseInfo carrying the error message and code when result is false, and null when a
 * JSONException occurs at any point. Callers must check the runtime type.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderGoodsInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderPayInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

public class GetOrderDetailFactory {

	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * orderInfo is assigned to object only at the end of the success branch. Any failure, such as
	 * a missing orderBaseInfoVo or receiverInfoVo, therefore discards every field already parsed
	 * and returns null.
	 */
	public Object fetchOrderDetail(String param) {
		String orderString = OkHttpUtil.requestWithParamString("https://mportal.valvovan.com/myorder/getOrderDetailInfoRemote.shtml", param);
		Object object = null;
		try {
			JSONObject userInfo = new JSONObject(orderString);
			if (userInfo.getBoolean(RESULT)) {
				OrderInfo orderInfo = new OrderInfo();
                orderInfo.setUploadIdCardStatus(userInfo.optBoolean("uploadIdCardStatus"));
                // -1 marks an absent area type, which keeps it apart from the 0 that optInt would
                // otherwise give.
                orderInfo.setGoodAreaType(userInfo.optInt("goodAreaType", -1));
				//第一部分 基本信息
				JSONObject orderBaseInfo = userInfo.getJSONObject("orderBaseInfoVo");
				orderInfo.setOrderId(orderBaseInfo.optString("orderId", ""));
				orderInfo.setOrderNo(orderBaseInfo.optString("orderNo", ""));
				orderInfo.setStatus(orderBaseInfo.optString("showStatusName", ""));
				// Absent values fall back to per-field defaults. These are 0 for showStatusCode,
				// hasLogisticsInfo and left, 1 for goodsCount, and -1 for leftPayAmount,
				// isMutilPay and minMutilPayAmount.
				orderInfo.setStatusCode(orderBaseInfo.optInt("showStatusCode", 0));
				orderInfo.setWhen(orderBaseInfo.optString("when", ""));
				//礼品包装
                orderInfo.setUseProductPackaging(orderBaseInfo.optBoolean("useProductPackaging", false));
				orderInfo.setPackagingPrice(orderBaseInfo.optString("packagingPrice", ""));
				orderInfo.setPayStatus(orderBaseInfo.optString("payStatus", ""));
				orderInfo.setPaymentMethod(orderBaseInfo.optString("paymentMethod", ""));
				orderInfo.setPromoAmount(orderBaseInfo.optString("promoAmount", ""));
				orderInfo.setLogisticsCost(orderBaseInfo.optString("logisticsCost", ""));
				// payPrice feeds both setPrice here and setPayPrice below.
				orderInfo.setPrice(orderBaseInfo.optString("payPrice", ""));
                orderInfo.setGoodsCount(orderBaseInfo.optInt("goodsCount", 1));
                orderInfo.setGoodsTotalPrice(orderBaseInfo.optString("goodsTotalPrice", ""));
                orderInfo.setOrderPrice(orderBaseInfo.optString("orderPrice", ""));
                orderInfo.setLeft(orderBaseInfo.optLong("left"));
				orderInfo.setConfirmPaidFee(orderBaseInfo.optDouble("confirmPaidFee", 0));
				orderInfo.setNotAmount(orderBaseInfo.optDouble("leftPayAmount", -1));
				orderInfo.setIsMutilPay(orderBaseInfo.optInt("isMutilPay", -1));
				orderInfo.setPayPrice(orderBaseInfo.optString("payPrice", ""));
                orderInfo.setHasLogisticsInfo(orderBaseInfo.optInt("hasLogisticsInfo", 0));
                orderInfo.setForbidComment(orderBaseInfo.optInt("forbidComment"));
				orderInfo.setMinMutilPayAmount(orderBaseInfo.optDouble("minMutilPayAmount", -1));
				orderInfo.setVpayAmount(orderBaseInfo.optString("vpayAmount", ""));
				orderInfo.setLimitPayAmount(orderBaseInfo.optString("limitPayAmount", ""));
				orderInfo.setNewStatus(orderBaseInfo.optString("newStatus", ""));
				orderInfo.setLpStatus(orderBaseInfo.optString("lpStatus", ""));
				List<OrderPayInfo> orderPayInfoList = new ArrayList<OrderPayInfo>();
				JSONArray orderPayArr = orderBaseInfo.optJSONArray("orderPayList");
				// Each payment entry must be an object. An empty or absent array still sets an
				// empty list rather than null.
				if(orderPayArr != null){
					for(int i=0;i<orderPayArr.length();i++){
						OrderPayInfo orderPayInfo = new OrderPayInfo();
						JSONObject orderPayJson = orderPayArr.getJSONObject(i);
						orderPayInfo.setPayAmount(orderPayJson.optString("payAmount"));
						orderPayInfo.setPayTime(orderPayJson.optString("payTime"));
						orderPayInfo.setPayType(orderPayJson.optString("payType"));
						orderPayInfoList.add(orderPayInfo);
					}
				}
				orderInfo.setOrderPayLists(orderPayInfoList);
				// optString on a nested object returns its JSON text, which JsonParser then binds
				// to OrderPayConfig. An absent key gives an empty string, and the config stays
				// unset.
				String jsonstr = orderBaseInfo.optString("orderPayConfig");

				if(!TextUtils.isEmpty(jsonstr)){
					OrderPayConfig orderPayConfig = JsonParser.parseObject(jsonstr,OrderPayConfig.class);
					if(orderPayConfig != null){
						orderInfo.setOrderPayConfig(orderPayConfig);
					}

				}


				// huabeiPay follows the same pattern: its text is parsed into FlowersPayMentInfo,
				// and the step is skipped when the key is absent.
				String huabeiPayJson = orderBaseInfo.optString("huabeiPay");
				if(!TextUtils.isEmpty(huabeiPayJson)){
					FlowersPayMentInfo huabeiPayMentInfo = JsonParser.parseObject(huabeiPayJson, FlowersPayMentInfo.class);
					if(huabeiPayMentInfo != null){
						orderInfo.setHuabeiPay(huabeiPayMentInfo);
					}
				}

				//第二部分 商品列表
				List<OrderGoodsInfo> orderGoodsInfoList = null;
                // Without commoSummaryVoList the goods list is set to null, not to an empty list.
                if (userInfo.has("commoSummaryVoList"))
                    orderGoodsInfoList = JsonParser.parseArray(userInfo.optString("commoSummaryVoList"), OrderGoodsInfo.class);
				orderInfo.setGoodsList(orderGoodsInfoList);
				//第三部分 收货人信息
				JSONObject orderReceiverInfo = userInfo.getJSONObject("receiverInfoVo");
				orderInfo.setAddressId(orderReceiverInfo.optString("addressId"));
				orderInfo.setAddress(orderReceiverInfo.optString("address", ""));
				orderInfo.setArea(orderReceiverInfo.optString("area", ""));
				orderInfo.setCity(orderReceiverInfo.optString("city", ""));
				orderInfo.setProvince(orderReceiverInfo.optString("province", ""));
				orderInfo.setReceiver(orderReceiverInfo.optString("receiver", ""));
				orderInfo.setPostCode(orderReceiverInfo.optString("postCode", ""));
				orderInfo.setMobile(orderReceiverInfo.optString("mobile", ""));
				orderInfo.setIdAuthorized(orderReceiverInfo.optBoolean("idAuthorized", false));
				object = orderInfo;
			} else {
				ResponseInfo responseInfo = new ResponseInfo();
				responseInfo.setResult(false);
				// Both errorMsg and errorCode must be present; otherwise getString throws and the
				// method returns null instead of a ResponseInfo.
				responseInfo.setErrorMsg(userInfo.getString(ERROR_MSG));
				responseInfo.setRetCode(userInfo.getString(ERROR_CODE));
				object = responseInfo;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return object;
	}
}
