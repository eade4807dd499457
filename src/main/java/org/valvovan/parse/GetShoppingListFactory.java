/*
 * Holds two parsers that send a form request through HttpRequestClient and map the JSON reply into
 * a ShoppingCartListInfo. executeParse reads a delivery address under addressVo, goods under
 * goodsList and order totals, then attaches its results in a finally block.
 * getShoppingCartListParse reads goods under shoppingCartGoodsList and different cart totals. Both
 * build one ShoppingCartGoodsInfo per entry, each with its own promotion activity list, and both
 * print JSON errors instead of throwing them.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.net.HttpRequestClient;

public class GetShoppingListFactory {
    
    
    /**
     * Reply keys used by both methods for the error text, the error code and the success flag.
     */
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * Returns null when the reply is not valid JSON, because both objects are created only after
     * parsing. Any later JSONException stops parsing, but the finally block still attaches
     * whatever response info and goods exist.
     */
    public ShoppingCartListInfo executeParse(String path, ArrayList<NameValuePair> params,
        boolean isPrivate){
    
            ResponseInfo commentListInfo = null;
            JSONObject jsResult = null;
            ShoppingCartListInfo shopCartListInfo = null;
            List<ShoppingCartGoodsInfo> cartGoodsInfo = null;
            try {
                String result = HttpRequestClient.executeRequestByForm(path, params, isPrivate);
                    jsResult = new JSONObject(result);
                    commentListInfo = new ResponseInfo();
                    shopCartListInfo = new ShoppingCartListInfo();
                    if(jsResult.getBoolean(RESULT)){
                       commentListInfo.setResult(true);
                       JSONArray shopCartListByJsArray = null;
                        List<ActivityItemInfo> currActiveItemList = null;
                        JSONObject addressVoJObjec = null;
                        // addressVo is optional, and a value that is not an object is skipped
                        // because optJSONObject returns null for it. Inside it, addressId,
                        // addressPrefix, isMaster, mobile and rcverName are required: getString
                        // throws when one is missing. That skips the goods and totals while the
                        // result of true is still attached. idAuthorized and addressInfo default
                        // to empty strings.
                        if (jsResult.has("addressVo")) {
                            addressVoJObjec = jsResult
                                    .optJSONObject("addressVo");
                            if(addressVoJObjec != null){
                                shopCartListInfo.setAddressId(addressVoJObjec
                                        .getString("addressId"));
                                shopCartListInfo
                                        .setAddressPrefix(addressVoJObjec
                                                .getString("addressPrefix"));
                                shopCartListInfo.setIsMaster(addressVoJObjec
                                        .getString("isMaster"));
                                shopCartListInfo.setMobile(addressVoJObjec
                                        .getString("mobile"));
                                shopCartListInfo.setRcverName(addressVoJObjec
                                        .getString("rcverName"));
                                shopCartListInfo.setIdAuthorized(addressVoJObjec.optString
                                        ("idAuthorized", ""));
                                shopCartListInfo.setAddressInfo(addressVoJObjec.optString
                                        ("addressInfo", ""));
                            }
                        }
                        if (jsResult.has("goodsList")) {
                            // getJSONArray throws when goodsList is present but not an array. That
                            // skips the goods and the totals and leaves the goods list null.
                            shopCartListByJsArray = jsResult.getJSONArray("goodsList");
                            if(shopCartListByJsArray != null){
                                cartGoodsInfo = new ArrayList<ShoppingCartGoodsInfo>();
                                for(int i = 0 ; i < shopCartListByJsArray.length() ; i ++){
                                    ShoppingCartGoodsInfo goodsInfo = new ShoppingCartGoodsInfo();
                                    JSONObject jsCartItem = shopCartListByJsArray.getJSONObject(i);
                                    // Cleared for each entry, so an entry without activityItemList
                                    // gets null rather than the previous entry's activities.
                                    currActiveItemList = null;
                                    JSONArray activityItemListByJArray = jsCartItem.optJSONArray("activityItemList");
                                    if(activityItemListByJArray != null){
                                        currActiveItemList = new ArrayList<ActivityItemInfo>();
                                        for(int j = 0 ; j < activityItemListByJArray.length() ; j ++){
                                            ActivityItemInfo activeListInfo = new ActivityItemInfo();
                                            JSONObject jActiveItem = activityItemListByJArray.getJSONObject(j);
                                            activeListInfo.setActivityId(jActiveItem.optString("activityId",""));
                                            activeListInfo.setActivityName(jActiveItem.optString("activityName",""));
                                            activeListInfo.setActivityType(jActiveItem.optString("activityType",""));
                                            currActiveItemList.add(activeListInfo);
                                        }
                                    }
                                    goodsInfo.setActivityItemList(currActiveItemList);
                                    // Missing numbers default to 1: an entry without amount,
                                    // quantity, inventory or purchasePrice reads each as 1 (or
                                    // 1.0). The reply keys differ from the setters: quantity sets
                                    // the goods amount, checked and changed set the choose and
                                    // change flags, and goodsSku sets the SKU code.
                                    goodsInfo.setAmount(jsCartItem.optDouble("amount", 1));
                                    goodsInfo.setCanUseCoupon(jsCartItem.optString("canUseCoupon",""));
                                    goodsInfo.setColor(jsCartItem.optString("color",""));
                                    goodsInfo.setGoodsAmount(jsCartItem.optInt("quantity", 1));
                                    goodsInfo.setGoodsImgUrl(jsCartItem.optString("goodsImgUrl",""));
                                    goodsInfo.setGoodsName(jsCartItem.optString("goodsName",""));
                                    goodsInfo.setGoodsSn(jsCartItem.optString("goodsSn",""));
                                    goodsInfo.setGoodsSource(jsCartItem.optString("goodsSource",""));
                                    goodsInfo.setBrandId(jsCartItem.optString("brandId",""));
                                    goodsInfo.setIsChoose(jsCartItem.optString("checked",""));
                                    goodsInfo.setIsChange(jsCartItem.optString("changed",""));
                                    goodsInfo.setInventory(jsCartItem.optInt("inventory",1));
                                    goodsInfo.setPurchasePrice(jsCartItem.optDouble("purchasePrice",1));
                                    goodsInfo.setSize(jsCartItem.optString("size",""));
                                    goodsInfo.setSkuCode(jsCartItem.optString("goodsSku",""));
                                    goodsInfo.setStateOnsale(jsCartItem.optString("stateOnsale",""));
                                    goodsInfo.setShoppingCartId(jsCartItem.optString("shoppingCartId", ""));
                                    goodsInfo.setActive(jsCartItem.optString("", ""));
                                    cartGoodsInfo.add(goodsInfo);
                                }
                            }
                        }
                        // Totals are read on every successful reply, with or without goodsList. An
                        // absent totalNumber becomes 1, and absent amount strings become empty.
                        shopCartListInfo.setTotalPrice(jsResult.optString("totalPrice",""));
                        shopCartListInfo.setTotalQuantity(jsResult.optInt("totalNumber",1));
                        shopCartListInfo.setFreight(jsResult.optString("freight",""));
                        shopCartListInfo.setLeftAmount(jsResult.optString("leftAmount",""));
                        shopCartListInfo.setPromoAmount(jsResult.optString("promoAmount",""));
                        shopCartListInfo.setVpayAmount(jsResult.optString("vpayAmount",""));
                        shopCartListInfo.setVtotalAmount(jsResult.optString("vtotalAmount",""));
                        shopCartListInfo.setGoodsAmount(jsResult.optString("goodsAmount",""));
                        shopCartListInfo.setPayPlatform(jsResult.optString("payPlatform",""));
                     }else{
                                        // Every error field is read with optString, so a failure
                                        // reply missing errorMsg, message or errorCode still
                                        // yields a result of false with empty strings.
                                        commentListInfo.setResult(false);
                                        commentListInfo.setErrorMsg(jsResult.optString(ERROR_MSG,""));
                                        commentListInfo.setMessage(jsResult.optString("message",""));
                                        commentListInfo.setRetCode(jsResult.optString(ERROR_CODE,""));
                     }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally{
                    // After a failed parse both objects stay null, and these checks keep the
                    // finally block from touching shopCartListInfo in that case.
                    if(commentListInfo != null){
                        shopCartListInfo.setResponseInfo(commentListInfo);
                    }
                    // A list cut short by a JSONException inside the goods loop is attached as it
                    // stands.
                    if(cartGoodsInfo != null){
                        shopCartListInfo.setShoppingCartGoods(cartGoodsInfo);
                    }
                }
                return shopCartListInfo;
        }
    
    
    /**
     * Returns null when the reply is not valid JSON. Unlike executeParse, a shoppingCartGoodsList
     * value that is not an array is skipped without an exception, and missing totals default to 0
     * rather than 1.
     */
    public ShoppingCartListInfo getShoppingCartListParse(String path, ArrayList<NameValuePair> params,
        boolean isPrivate) {
        
        ShoppingCartListInfo shoppingCartListInfo = null;
        JSONObject jsonObject = null;
        List<ShoppingCartGoodsInfo> shoppingCartGoodsInfoList = null;
        ResponseInfo responseInfo = null;
        try {
            String result = HttpRequestClient.executeRequestByForm(path, params, isPrivate);
            jsonObject = new JSONObject(result);
            shoppingCartListInfo = new ShoppingCartListInfo();
            responseInfo = new ResponseInfo();
            // A missing result key throws here. The info object then comes back with a
            // ResponseInfo whose result was never set.
            if(jsonObject.getBoolean(RESULT)){
                responseInfo.setResult(true);
                JSONArray shoppingCartGoodsJSONArray = null;
                List<ActivityItemInfo> activityItemList = null;
                if (jsonObject.has("shoppingCartGoodsList")) {
                    if(jsonObject.get("shoppingCartGoodsList") instanceof JSONArray){
                        // The list is created before the array is read, so an empty array yields
                        // an empty list rather than null.
                        shoppingCartGoodsInfoList = new ArrayList<ShoppingCartGoodsInfo>();
                        shoppingCartGoodsJSONArray = jsonObject.getJSONArray("shoppingCartGoodsList");
                        if(shoppingCartGoodsJSONArray != null){
                            for(int i=0; i<shoppingCartGoodsJSONArray.length(); i++){
                                ShoppingCartGoodsInfo shoppingCartGoodsInfo = new ShoppingCartGoodsInfo();
                                JSONObject shoppingCartGoodsJSONObject = shoppingCartGoodsJSONArray.getJSONObject(i);
                                // Cleared per entry so activities never carry over from the
                                // previous entry.
                                activityItemList = null;
                                JSONArray activityItemJSONArray = shoppingCartGoodsJSONObject.optJSONArray("activityItemList");
                                if(activityItemJSONArray != null){
                                    activityItemList = new ArrayList<ActivityItemInfo>();
                                    for(int j=0; j<activityItemJSONArray.length(); j++){
                                        ActivityItemInfo activityItemInfo = new ActivityItemInfo();
                                        JSONObject activityItemJSONObject = activityItemJSONArray.getJSONObject(j);
                                        activityItemInfo.setActivityId(activityItemJSONObject.optString("activityId", ""));
                                        activityItemInfo.setActivityName(activityItemJSONObject.optString("activityName", ""));
                                        activityItemInfo.setActivityType(activityItemJSONObject.optString("activityType", ""));
                                        activityItemList.add(activityItemInfo);
                                    }
                                }
                                shoppingCartGoodsInfo.setActivityItemList(activityItemList);
                                // Defaults and key mappings match executeParse: missing numbers
                                // read as 1, quantity sets the goods amount, and goodsSku sets the
                                // SKU code.
                                shoppingCartGoodsInfo.setAmount(shoppingCartGoodsJSONObject.optDouble("amount", 1));
                                shoppingCartGoodsInfo.setCanUseCoupon(shoppingCartGoodsJSONObject.optString("canUseCoupon", ""));
                                shoppingCartGoodsInfo.setColor(shoppingCartGoodsJSONObject.optString("color", ""));
                                shoppingCartGoodsInfo.setGoodsAmount(shoppingCartGoodsJSONObject.optInt("quantity", 1));
                                shoppingCartGoodsInfo.setGoodsImgUrl(shoppingCartGoodsJSONObject.optString("goodsImgUrl", ""));
                                shoppingCartGoodsInfo.setGoodsName(shoppingCartGoodsJSONObject.optString("goodsName", ""));
                                shoppingCartGoodsInfo.setGoodsSn(shoppingCartGoodsJSONObject.optString("goodsSn", ""));
                                shoppingCartGoodsInfo.setGoodsSource(shoppingCartGoodsJSONObject.optString("goodsSource", ""));
                                shoppingCartGoodsInfo.setBrandId(shoppingCartGoodsJSONObject.optString("brandId", ""));
                                shoppingCartGoodsInfo.setIsChoose(shoppingCartGoodsJSONObject.optString("checked", ""));
                                shoppingCartGoodsInfo.setIsChange(shoppingCartGoodsJSONObject.optString("changed", ""));
                                shoppingCartGoodsInfo.setInventory(shoppingCartGoodsJSONObject.optInt("inventory", 1));
                                shoppingCartGoodsInfo.setPurchasePrice(shoppingCartGoodsJSONObject.optDouble("purchasePrice", 1));
                                shoppingCartGoodsInfo.setSize(shoppingCartGoodsJSONObject.optString("size", ""));
                                shoppingCartGoodsInfo.setSkuCode(shoppingCartGoodsJSONObject.optString("goodsSku", ""));
                                shoppingCartGoodsInfo.setStateOnsale(shoppingCartGoodsJSONObject.optString("stateOnsale", ""));
                                shoppingCartGoodsInfo.setShoppingCartId(shoppingCartGoodsJSONObject.optString("shoppingCartId", ""));
                                shoppingCartGoodsInfoList.add(shoppingCartGoodsInfo);
                            }
                        }
                    }
                }
                // totalAmount and totalQuantity default to 0, and promoAmount defaults to the
                // string 0.
                shoppingCartListInfo.setSpTotalAmount(jsonObject.optDouble("totalAmount", 0));
                shoppingCartListInfo.setSpTotalQuantity(jsonObject.optInt("totalQuantity",0));
                shoppingCartListInfo.setPromoAmount(jsonObject.optString("promoAmount","0"));
            }else{
                responseInfo.setResult(false);
                // optString keeps a failure reply without errorMsg or errorCode from throwing. No
                // message field is read here.
                responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG, ""));
                responseInfo.setRetCode(jsonObject.optString(ERROR_CODE, ""));
                shoppingCartGoodsInfoList = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null list covers failure replies, successful replies without an array and exceptions
        // before the list was made. The response info is still attached whenever the info object
        // exists.
        if(shoppingCartGoodsInfoList == null){
            if(shoppingCartListInfo != null){
                shoppingCartListInfo.setResponseInfo(responseInfo);
            }
            return shoppingCartListInfo;
        }
        
        // Reached on success with a goods list, which is partial if a JSONException interrupted
        // the loop.
        shoppingCartListInfo.setShoppingCartGoods(shoppingCartGoodsInfoList);
        shoppingCartListInfo.setResponseInfo(responseInfo);
        
        return shoppingCartListInfo;
    }

}
