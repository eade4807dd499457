/*
 * Sends order parameters to a fixed order-calculation endpoint and maps the JSON reply into a
 * CountAmountInfo. The result holds amounts, freight, coupon and packaging flags, marketing
 * activities, the pay configuration and the huabeiPay details. A ResponseInfo inside it records
 * whether the server reported success and, if not, its error message and code. The activity list
 * lives in an instance field that is replaced at the start of each call and attached to the result
 * after parsing, even when parsing stopped early.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.moduleshopping.impl.bean.shoppingActivityInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.CountAmountInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

public class GetCountAmountFactory {

    /**
     * activityInfo and activityItemList are fields. Each call starts a new list, so a reused
     * instance returns only the activities of the current call.
     */
    private shoppingActivityInfo activityInfo = null;
    private List<shoppingActivityInfo> activityItemList = new ArrayList<shoppingActivityInfo>();

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * Returns null when the reply is not a JSON object. Once the result object exists it is
     * returned even if a later step throws JSONException; fields read after the failing key then
     * stay unset, and the ResponseInfo may not be attached.
     */
    public CountAmountInfo fetchCountAmount(Map<String, String> params) {

        String orderString = OkHttpUtil.requestWithParams("https://mportal.valvovan.com/order/calcOrder.shtml", params);
        CountAmountInfo countAmountInfo = null;
        // Replacing the list rather than clearing it leaves the list object handed to an earlier
        // result untouched by this call's activities.
        activityItemList = new ArrayList<shoppingActivityInfo>();
        try {
            JSONObject userInfo = new JSONObject(orderString);

            countAmountInfo = new CountAmountInfo();
            ResponseInfo responseInfo = new ResponseInfo();
            // getBoolean throws when result is missing or is not a boolean. Everything below is
            // then skipped, and the result is returned without a ResponseInfo.
            if (userInfo.getBoolean(RESULT)) {
                responseInfo.setResult(true);
                countAmountInfo.setAmount(userInfo.optString("amount"));
                countAmountInfo.setFreight(userInfo.optString("freight"));
                countAmountInfo.setTotalAmount(userInfo.optString("totalAmount"));
                countAmountInfo.setPromoAmountNew(userInfo.optString("promoAmountNew", ""));
                countAmountInfo.setCanUseCoupon(userInfo.optBoolean("canUseCoupon"));
                countAmountInfo.setGoodsAmountNew(userInfo.optString("goodsAmountNew", ""));
                countAmountInfo.setVtotalAmount(userInfo.optString("vtotalAmount", ""));
                countAmountInfo.setVpayAmount(userInfo.optString("vpayAmount", ""));
                countAmountInfo.setLeftAmount(userInfo.optString("leftAmount", ""));
                countAmountInfo.setGoodsMktPriceNew(userInfo.optString("goodsMktPriceNew", ""));
                countAmountInfo.setPayPlatform(userInfo.optString("payPlatform", ""));
                //礼品包装
                countAmountInfo.setSupportPackaging(userInfo.optBoolean("supportPackaging"));
                countAmountInfo.setPackagingPrice(userInfo.optString("packagingPrice", ""));
                countAmountInfo.setPriceLabel(userInfo.optString("priceLabel", ""));
                countAmountInfo.setPrice(userInfo.optString("price", ""));
                countAmountInfo.setPackingGoodsId(userInfo.optString("packagingGoodsId", ""));
                countAmountInfo.setPackagingAmount(userInfo.optString("packagingAmount", ""));
                countAmountInfo.setPackagingAmount(userInfo.optString("packagingAmount", ""));

                countAmountInfo.setGoodAreaType(userInfo.optInt("goodAreaType"));
                countAmountInfo.setCouponIsAvailable(userInfo.optBoolean("couponIsAvailable"));

                countAmountInfo.setHasSuperPromotion(userInfo.optBoolean("hasSuperPromotion"));
                countAmountInfo.setVipLevel(userInfo.optString("vipLevel", ""));
                countAmountInfo.setSuperActivitys(userInfo.optString("superActivitys", ""));
                // The sales activity IDs are kept as the array's JSON text, so an array holding 12
                // and 34 is stored as "[12,34]".
                JSONArray salesActIdsArr = userInfo.optJSONArray("salesActIds");
                if (salesActIdsArr != null) {
                    countAmountInfo.setSalesActIds(salesActIdsArr.toString());
                }
                // Each element must be a JSON object. A non-object element makes getJSONObject
                // throw, which ends parsing with only the activities read so far.
                JSONArray arr = userInfo.optJSONArray("mktActInfoListNew");
                if (arr != null) {

                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject child = arr.getJSONObject(i);

                        activityInfo = new shoppingActivityInfo();
                        activityInfo.setActivityId(child.optString("activityId", ""));
                        activityInfo.setActivityName(child.optString("activityName", ""));
                        activityInfo.setActivityType(child.optString("activityType", ""));
                        activityInfo.setActivityLabel(child.optString("activityLabel", ""));
                        activityInfo.setRuleName(child.optString("ruleName", ""));
                        activityItemList.add(activityInfo);
                    }
                }

                // has() only checks that the key exists. If orderPayConfig is present but is not
                // an object, getJSONObject throws and the huabeiPay step is skipped. A missing
                // minMutilPayAmount becomes NaN through optDouble.
                if (userInfo.has("orderPayConfig")) {
                    JSONObject orderPayConfigJson = userInfo.getJSONObject("orderPayConfig");
                    OrderPayConfig orderPayConfig = new OrderPayConfig();
                    orderPayConfig.setMinMutilPayAmount(orderPayConfigJson.optDouble("minMutilPayAmount"));
                    orderPayConfig.setSupportMutilPay(orderPayConfigJson.optBoolean("supportMutilPay"));
                    countAmountInfo.setOrderPayConfig(orderPayConfig);
                }


                // The huabeiPay object is turned back into text and handed to JsonParser to bind
                // to FlowersPayMentInfo; a null result leaves the field unset.
                if (userInfo.has("huabeiPay")) {
                    String huabeiPayStr = userInfo.getJSONObject("huabeiPay").toString();
                    FlowersPayMentInfo huabeiPayMentInfo = JsonParser.parseObject(huabeiPayStr, FlowersPayMentInfo.class);
                    if (huabeiPayMentInfo != null) {
                        countAmountInfo.setHuabeiPay(huabeiPayMentInfo);
                    }
                }

            } else {
                responseInfo.setResult(false);
                // Unlike the success branch, getString requires both errorMsg and errorCode. If
                // either is missing it throws, and the ResponseInfo is never attached.
                responseInfo.setErrorMsg(userInfo.getString(ERROR_MSG));
                responseInfo.setRetCode(userInfo.getString(ERROR_CODE));
            }
            countAmountInfo.setResponseInfo(responseInfo);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // This runs after the catch, so even a partly parsed result gets the activities that were
        // added before a failure.
        if (countAmountInfo != null && activityItemList != null) {
            countAmountInfo.setActivityItemList(activityItemList);
        }
        return countAmountInfo;
    }
}
