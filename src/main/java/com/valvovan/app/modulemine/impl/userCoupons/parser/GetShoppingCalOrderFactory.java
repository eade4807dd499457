/*
 * Posts the given parameters to a caller-supplied URL and parses the calculated-order reply into a
 * ShoppingCalOrderInfo. A false result returns early with only the error details. A true result
 * builds one ShoppingCartGoodsInfo per goodsList entry and, inside the same goodsList branch,
 * reads the pay config, the huabeiPay object and the order totals. The finally block attaches the
 * ResponseInfo and the goods list only once the list exists, which happens only on a true result;
 * a body that is not JSON returns null.
 */
package com.valvovan.app.modulemine.impl.userCoupons.parser;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.userCoupons.info.FlowersPayMentInfo;
import com.valvovan.app.modulemine.impl.userCoupons.info.OrderPayConfig;
import com.valvovan.app.modulemine.impl.userCoupons.info.ShoppingCalOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;

/**
 *  或得核算订单
 */

public class GetShoppingCalOrderFactory {

    private String RESULT = "result";
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";

    public ShoppingCalOrderInfo getShoppingCalOrder(String url ,Map<String,String> reqParams,boolean isToBuy) {
        ShoppingCalOrderInfo shoppingCartOrderInfo = null;
        ResponseInfo responseInfo =null;
        // The request runs outside the try block, so nothing it throws is caught here.
        String body = OkHttpUtil.request(url, reqParams);

        ShoppingCartGoodsInfo shoppingCartGoodsInfo = null;
        List<ShoppingCartGoodsInfo> shoppingCartGoodsList = null;
        try {
            // If the body is not a JSON object this throws before shoppingCartOrderInfo is
            // created; the finally block then skips its null list and the method returns null.
            JSONObject json = new JSONObject(body);
            responseInfo = new ResponseInfo();
            shoppingCartOrderInfo =new ShoppingCalOrderInfo();
            // A missing or non-boolean result throws and is caught. On result false the early
            // return leaves the goods list null, so the ResponseInfo is attached here and the
            // finally block attaches no goods list.
            if (!json.getBoolean(RESULT)) {
                responseInfo.setResult(false);
                // The ResponseInfo is attached before its error fields are set, and because it is
                // the same object the later setters still show through. If getString throws, the
                // caught exception leaves a ResponseInfo with result false and no error fields.
                shoppingCartOrderInfo.setResponseInfo(responseInfo);
                responseInfo.setErrorMsg(json.getString(ERROR_MSG));
                responseInfo.setRetCode(json.getString(ERROR_CODE));
                return shoppingCartOrderInfo;
            }
            responseInfo.setResult(true);
            // Because the list is created before any goods are parsed, a JSONException partway
            // through still returns the result flag and the goods parsed so far.
            shoppingCartGoodsList = new ArrayList<ShoppingCartGoodsInfo>();
            // Everything from here to the end of the branch, including pay config and totals, is
            // read only when goodsList is present. Without it the caller gets a successful
            // response, an empty list and unset totals.
            if (json.has("goodsList")) {
                JSONArray mObject = json.getJSONArray("goodsList");
                for (int index = 0; index < mObject.length(); index ++) {
                    shoppingCartGoodsInfo = new ShoppingCartGoodsInfo();
                    JSONObject mJsonObject = mObject.getJSONObject(index);
                    JSONArray activityJsonArray = mJsonObject.optJSONArray("activityIds");
                    List<String> activityIds = new ArrayList<String>();
                    if (activityJsonArray != null) {
                        for (int i = 0; i < activityJsonArray.length(); i++) {
                            // Each id is converted with toString, so a numeric id such as 12
                            // becomes "12".
                            activityIds.add(activityJsonArray.get(i).toString());
                        }
                    }
                    // Goods with no activity ids never call setActivityIds.
                    if (!activityIds.isEmpty()) {
                        shoppingCartGoodsInfo.setActivityIds(activityIds);
                    }
                    // Missing numeric fields default to 1 rather than 0: amount 1.0, quantity 1,
                    // inventory 1 and purchasePrice "1". The purchasePrice key feeds
                    // setPurchasePriceNew.
                    shoppingCartGoodsInfo.setAmount(mJsonObject.optDouble("amount", 1));
                    shoppingCartGoodsInfo.setCanUseCoupon(mJsonObject.optString("canUseCoupon", ""));
                    shoppingCartGoodsInfo.setColor(mJsonObject.optString("color", ""));
                    shoppingCartGoodsInfo.setQuantity(mJsonObject.optInt("quantity", 1));
                    shoppingCartGoodsInfo.setGoodsImgUrl(mJsonObject.optString("goodsImgUrl", ""));
                    shoppingCartGoodsInfo.setGoodsName(mJsonObject.optString("goodsName", ""));
                    shoppingCartGoodsInfo.setGoodsSn(mJsonObject.optString("goodsSn", ""));
                    shoppingCartGoodsInfo.setChecked(mJsonObject.optString("checked", ""));
                    shoppingCartGoodsInfo.setChanged(mJsonObject.optString("changed", ""));
                    shoppingCartGoodsInfo.setGoodsSource(mJsonObject.optString("goodsSource", ""));
                    shoppingCartGoodsInfo.setBrandId(mJsonObject.optString("brandId", ""));
                    shoppingCartGoodsInfo.setInventory(mJsonObject.optInt("inventory", 1));
                    shoppingCartGoodsInfo.setPurchasePriceNew(mJsonObject.optString("purchasePrice", "1"));
                    shoppingCartGoodsInfo.setSize(mJsonObject.optString("size", ""));
                    shoppingCartGoodsInfo.setGoodsSku(mJsonObject.optString("goodsSku", ""));
                    shoppingCartGoodsInfo.setStateOnsale(mJsonObject.optString("stateOnsale", ""));
                    shoppingCartGoodsInfo.setShoppingCartId(mJsonObject.optString("shoppingCartId", ""));
                    shoppingCartGoodsList.add(shoppingCartGoodsInfo);
                }
                if (json.has("orderPayConfig")) {
                    JSONObject payConfigObject = json.getJSONObject("orderPayConfig");
                    OrderPayConfig mpc = new OrderPayConfig();
                    // optDouble without a default yields NaN when minMutilPayAmount is absent.
                    mpc.setMinMutilPayAmount(payConfigObject.optDouble("minMutilPayAmount"));
                    // Like minMutilPayAmount, supportMutilPay is optional; if absent it
                    // defaults to false.
                    mpc.setSupportMutilPay(payConfigObject.optBoolean("supportMutilPay"));
                    shoppingCartOrderInfo.setOrderPayConfig(mpc);
                }
                if (json.has("huabeiPay")) {
                    // huabeiPay is re-serialized to text and parsed by JsonParser into
                    // FlowersPayMentInfo; a null result leaves the field unset.
                    String result = json.getJSONObject("huabeiPay").toString();
                    FlowersPayMentInfo mpayment = JsonParser.fromJson(result, FlowersPayMentInfo.class);
                    if (mpayment != null) {
                        shoppingCartOrderInfo.setHuabeiPay(mpayment);
                    }

                }
                shoppingCartOrderInfo.setTotalPrice(json.optString("totalPrice",""));
                // The total count is read from the totalNumber key and defaults to 1 when absent.
                shoppingCartOrderInfo.setTotalQuantity(json.optInt("totalNumber", 1));
                shoppingCartOrderInfo.setFreight(json.optString("freight",""));
                shoppingCartOrderInfo.setLeftAmount(json.optString("leftAmount",""));
                shoppingCartOrderInfo.setPromoAmountNew(json.optString("promoAmountNew",""));
                shoppingCartOrderInfo.setVpayAmount(json.optString("vpayAmount",""));
                shoppingCartOrderInfo.setVtotalAmount(json.optString("vtotalAmount",""));
                shoppingCartOrderInfo.setGoodsAmountNew(json.optString("goodsAmountNew",""));
                shoppingCartOrderInfo.setHasSuperPromotion(json.optBoolean("hasSuperPromotion"));
                shoppingCartOrderInfo.setVipLevel(json.optString("vipLevel",""));
                shoppingCartOrderInfo.setSuperActivitys(json.optString("superActivitys",""));
            }

        }catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (shoppingCartGoodsList != null) {
                // shoppingCartOrderInfo cannot be null here, since the list is only created after
                // it.
                shoppingCartOrderInfo.setResponseInfo(responseInfo);
                shoppingCartOrderInfo.setShoppingCartGoods(shoppingCartGoodsList);
            }
        }
        return shoppingCartOrderInfo;
    }

}
