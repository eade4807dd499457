/*
 * Posts the caller's url and params and turns the reply into an OrderCofirmShoppingCartListInfo
 * for order confirmation. On a true result, each optional section (address, goods list, activity
 * groups, non-activity goods, pay config, huabeiPay) is read only when its key is present; then
 * price, quantity and flag fields are copied with defaults. On a false result, errorMsg, message
 * and errorCode are copied with empty-string defaults. A non-JSON reply returns null, while a
 * later JSONException returns the partly filled object with its ResponseInfo attached.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.bean.ActyGroupInfo;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderCofirmShoppingCartListInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.Map;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

/**
 * 功能：从服务器获取购物的列表
 *
 */
public class GetShoppingListFactory {

    /** result */
    private String RESULT = "result";
    /** errorCode */
    private String ERROR_CODE = "errorCode";
    /** errorMsg */
    private String ERROR_MSG = "errorMsg";


    public OrderCofirmShoppingCartListInfo getShoppingList(String url, Map<String, String> params) {
        ResponseInfo info = null;
        OrderCofirmShoppingCartListInfo result = null;
        try {
            String resultString = OkHttpUtil.post(url, params);
            JSONObject json = new JSONObject(resultString);

            // info and result are created one after the other right after the JSON parse, so
            // either both exist or the method returns null.
            info = new ResponseInfo();
            result = new OrderCofirmShoppingCartListInfo();

            if (json.getBoolean(RESULT)) {
                info.setResult(true);
                // optString returns the nested object or array as JSON text, which JsonParser then
                // converts; goodsList, activityItems and noneActivityGoods use the same pattern.
                if (json.has("addressVo")) {
                    result.setAddressInfo(JsonParser.parseObject(json.optString("addressVo"), AddressInfo.class));
                }
                //上传身份证的状态，
                result.setUploadIdCardStatus(json.optBoolean("uploadIdCardStatus"));


                if (json.has("goodsList")) {
                    result.setGoodsList(JsonParser.parseList(json.optString("goodsList"), ShoppingCartGoodsInfo.class));

                }

                if (json.has("activityItems")) {
                    result.setActivityItems(JsonParser.parseList(json.optString("activityItems"), ActyGroupInfo.class));
                }

                if (json.has("noneActivityGoods")) {
                    result.setNoneActivityGoods(JsonParser.parseList(json.optString("noneActivityGoods"), String.class));
                }

                if(json.has("orderPayConfig")){
                    // getJSONObject and getBoolean throw when orderPayConfig is not an object or
                    // lacks supportMutilPay. That skips every field set below while info keeps
                    // result true. A missing minMutilPayAmount becomes NaN through optDouble.
                    JSONObject jsonObject= json.getJSONObject("orderPayConfig");
                    OrderPayConfig orderPayConfig = new OrderPayConfig();
                    orderPayConfig.setMinMutilPayAmount(jsonObject.optDouble("minMutilPayAmount"));
                    orderPayConfig.setSupportMutilPay(jsonObject.getBoolean("supportMutilPay"));
                    result.setOrderPayConfig(orderPayConfig);
                }

                if(json.has("huabeiPay")){
                    String jsonString = json.getJSONObject("huabeiPay").toString();
                    FlowersPayMentInfo flowersPayMentInfo = JsonParser.parseObject(jsonString, FlowersPayMentInfo.class);
                    // When JsonParser.parseObject returns null, huabeiPay is left unset.
                    if(flowersPayMentInfo != null){
                        result.setHuabeiPay(flowersPayMentInfo);
                    }
                }
                result.setTotalPrice(json.optString("totalPrice", ""));
                // totalNumber defaults to 1 and goodAreaType to -1 when missing, unlike the other
                // fields, which default to an empty string or false.
                result.setTotalQuantity(json.optInt("totalNumber", 1));
                result.setFreight(json.optString("freight", ""));
                result.setLeftAmount(json.optString("leftAmount", ""));
                result.setPromoAmountNew(json.optString("promoAmountNew", ""));
                result.setVpayAmount(json.optString("vpayAmount", ""));
                result.setVtotalAmount(json.optString("vtotalAmount", ""));
                result.setGoodsAmountNew(json.optString("goodsAmountNew", ""));
                result.setPayPlatform(json.optString("payPlatform", ""));
                result.setCouponIsAvailable(json.optBoolean("couponIsAvailable"));
                result.setGoodAreaType(json.optInt("goodAreaType", -1));
                result.setHasSuperPromotion(json.optBoolean("hasSuperPromotion"));
                result.setVipLevel(json.optString("vipLevel", ""));
                result.setSuperActivitys(json.optString("superActivitys", ""));
            } else {
                // Every read in this branch is optString with a default, so a false result never
                // throws and always yields a filled error ResponseInfo.
                info.setResult(false);
                info.setErrorMsg(json.optString(ERROR_MSG, ""));
                info.setMessage(json.optString("message", ""));
                info.setRetCode(json.optString(ERROR_CODE, ""));
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // result is non-null whenever info is, since both are assigned together after the
            // parse.
            if (info != null) {
                result.setResponseInfo(info);
            }
        }
        return result;

    }

}
