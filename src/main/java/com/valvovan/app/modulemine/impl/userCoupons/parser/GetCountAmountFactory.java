/*
 * Submits order parameters to a fixed order-calculation endpoint and parses the JSON reply into a
 * CountAmountInfo. On a true result it copies the amount, packaging and promotion fields, the
 * salesActIds array as raw JSON text, the mktActInfoListNew entries as ActivityItemInfo objects,
 * and the optional pay-config and huabeiPay objects. On a false result it copies only the error
 * text and code. The ResponseInfo is attached after parsing, but the finally block attaches the
 * activity list whenever a CountAmountInfo exists, so a reply that fails midway still returns
 * partial data.
 */
package com.valvovan.app.modulemine.impl.userCoupons.parser;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.userCoupons.info.CountAmountInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.FlowersPayMentInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.OrderPayConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modules.shopping.bean.ActivityItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

/**
 *  提交核算订单返回
 */

public class GetCountAmountFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    /**
     * Working fields kept on the instance: activityItemList is replaced at the start of each
     * getCountAmount call, and activityInfo holds only the entry built most recently.
     */
    private ActivityItemInfo activityInfo = null;
    private List<ActivityItemInfo> activityItemList = new ArrayList<ActivityItemInfo>();
    public CountAmountInfo getCountAmount(Map<String, String> map) {
        String url = "https://api.shop.example/order/calcOrder.shtml";
        CountAmountInfo cuInfo =null;
        // Replacing the list here keeps entries from an earlier call on this instance out of the
        // new result.
        activityItemList = new ArrayList<ActivityItemInfo>();
        try {
            // Only JSONException is caught below, so any other exception type thrown here or
            // during parsing propagates to the caller.
            String body = OkHttpUtil.request(url, map);
            // If the body is not a JSON object this throws before cuInfo is created, so the method
            // returns null.
            JSONObject json = new JSONObject(body);
            cuInfo = new CountAmountInfo();
            ResponseInfo responseInfo = new ResponseInfo();
            // getBoolean throws on a missing or non-boolean result; cuInfo then exists but carries
            // no ResponseInfo, only the empty activity list.
            if (json.getBoolean(RESULT)) {
                responseInfo.setResult(true);
                // For absent keys the opt getters fall back to defaults: an empty string for
                // optString, false for optBoolean, 0 for optInt and NaN for optDouble called
                // without a default.
                cuInfo.setAmount(json.optString("amount"));
                cuInfo.setFreight(json.optString("freight"));
                cuInfo.setTotalAmount(json.optString("totalAmount"));
                cuInfo.setPromoAmountNew(json.optString("promoAmountNew",""));
                cuInfo.setCanUseCoupon(json.optBoolean ("canUseCoupon"));
                cuInfo.setGoodsAmountNew(json.optString("goodsAmountNew",""));
                cuInfo.setVtotalAmount(json.optString("vtotalAmount",""));
                cuInfo.setVpayAmount(json.optString("vpayAmount",""));
                cuInfo.setLeftAmount(json.optString("leftAmount",""));
                cuInfo.setGoodsMktPrice(json.optString("goodsMktPrice",""));
                cuInfo.setPayPlatform(json.optString("payPlatform",""));
                cuInfo.setSupportPackaging(json.optBoolean("supportPackaging"));
                cuInfo.setPackagingPrice(json.optString("packagingPrice",""));
                cuInfo.setPackagingGoodsId(json.optString("packagingGoodsId",""));
                cuInfo.setPackagingAmount(json.optString("packagingAmount",""));
                cuInfo.setPackagingAmount(json.optString("packagingAmount", ""));
                cuInfo.setGoodAreaType(json.optInt("goodAreaType"));
                cuInfo.setCouponIsAvailable(json.optBoolean("couponIsAvailable"));
                cuInfo.setHasSuperPromotion(json.optBoolean("hasSuperPromotion"));
                cuInfo.setVipLevel(json.optString("vipLevel",""));
                cuInfo.setSuperActivitys(json.optString("superActivitys",""));
                JSONArray salesActIds = json.optJSONArray("salesActIds");
                if( salesActIds != null ){
                    cuInfo.setSalesActIds(salesActIds.toString());
                }

                JSONArray proList = json.optJSONArray("mktActInfoListNew");
                if (proList != null) {
                    for (int n = 0; n < proList.length(); n++) {
                        // getJSONObject throws if an entry is not an object; the entries already
                        // added stay in the list, and the finally block still attaches them.
                        JSONObject proObject = proList.getJSONObject(n);
                        activityInfo = new ActivityItemInfo();
                        activityInfo.setActivityId(proObject.optString("activityId", ""));
                        activityInfo.setActivityName(proObject.optString("activityName", ""));
                        activityInfo.setActivityType(proObject.optString("activityType", ""));
                        activityItemList.add(activityInfo);
                    }
                }
                if (json.has("orderPayConfig")) {
                    JSONObject mObject = json.getJSONObject("orderPayConfig");
                    OrderPayConfig mpc = new OrderPayConfig();
                    mpc.setMinMutilPayAmount(mObject.optDouble("minMutilPayAmount"));
                    mpc.setSupportMutilPay(mObject.optBoolean("supportMutilPay"));
                    cuInfo.setOrderPayConfig(mpc);
                }
                if (json.has("huabeiPay")) {
                    String result = json.getJSONObject("huabeiPay").toString();
                    // The huabeiPay object is re-serialized to text and handed to JsonParser, and
                    // the result is stored only when it is non-null.
                    FlowersPayMentInfo mpayment = JsonParser.fromJson(result, FlowersPayMentInfo.class);
                    if (mpayment != null) {
                        cuInfo.setHuabeiPay(mpayment);
                    }

                }

            } else {
                responseInfo.setResult(false);
                // If either key is missing, getString throws, which skips the setResponseInfo call
                // below.
                responseInfo.setErrorMsg(json.getString(ERROR_MSG));
                responseInfo.setRetCode(json.getString(ERROR_CODE));
            }
            cuInfo.setResponseInfo(responseInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {

            if (cuInfo != null && activityItemList != null) {
                cuInfo.setActivityItemList(activityItemList);
            }
        }
        return cuInfo;
    }
}
