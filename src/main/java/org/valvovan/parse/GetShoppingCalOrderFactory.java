/*
 * Sends a form request for an order calculation and maps the JSON reply into a
 * ShoppingCalOrderInfo. When the result flag is true, executeParse builds one
 * ShoppingCartGoodsInfo per goodsList entry, each with its own promotion activities, and then
 * reads the order totals. When the flag is false, it copies the error message and code into a
 * ResponseInfo instead. JSON errors are printed rather than thrown, and the object is returned as
 * far as it was built.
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
import org.valvovan.info.ShoppingCalOrderInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.net.HttpRequestClient;

public class GetShoppingCalOrderFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    
    /**
     * Returns null when the reply is not valid JSON, because the info objects are created only
     * after parsing. If the result key is missing, getBoolean throws, and an info object with no
     * response info and no goods comes back.
     */
    public ShoppingCalOrderInfo executeParse(String path, ArrayList<NameValuePair> params,
            boolean isPrivate){

        ResponseInfo commentListInfo = null;
        JSONObject jsResult = null;
        ShoppingCalOrderInfo shopCartListInfo = null;
        List<ShoppingCartGoodsInfo> cartGoodsInfo = null;
        try {
            String result = HttpRequestClient.executeRequestByForm(path, params, isPrivate);
                jsResult = new JSONObject(result);
                commentListInfo = new ResponseInfo();
                shopCartListInfo = new ShoppingCalOrderInfo();
                if(jsResult.getBoolean(RESULT)){
                   commentListInfo.setResult(true);
                   // The list is created on every successful reply, even when goodsList is absent.
                   // A successful reply therefore always gets its response info and a possibly
                   // empty goods list attached below.
                   cartGoodsInfo = new ArrayList<ShoppingCartGoodsInfo>();
                   if(jsResult.has("goodsList")){
                     JSONArray shopCartListByJsArray = jsResult.getJSONArray("goodsList");
                     List<ActivityItemInfo> currActiveItemList = null;
                     for(int i = 0 ; i < shopCartListByJsArray.length() ; i ++){
                         ShoppingCartGoodsInfo goodsInfo = new ShoppingCartGoodsInfo();
                         // Reset for each entry, so an entry without activityItemList gets null
                         // rather than the previous entry's activities.
                         currActiveItemList = null;
                         JSONObject jsCartItem = shopCartListByJsArray.getJSONObject(i);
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
                         // Missing numbers fall back to 1, not 0. For example, an entry without
                         // quantity or purchasePrice reads as quantity 1 at price 1.0. The reply
                         // keys differ from the setters: quantity sets the goods amount, checked
                         // and changed set the choose and change flags, and goodsSku sets the SKU
                         // code.
                         goodsInfo.setAmount(jsCartItem.optDouble("amount", 1));
                         goodsInfo.setCanUseCoupon(jsCartItem.optString("canUseCoupon",""));
                         goodsInfo.setColor(jsCartItem.optString("color",""));
                         goodsInfo.setGoodsAmount(jsCartItem.optInt("quantity", 1));
                         goodsInfo.setGoodsImgUrl(jsCartItem.optString("goodsImgUrl",""));
                         goodsInfo.setGoodsName(jsCartItem.optString("goodsName",""));
                         goodsInfo.setGoodsSn(jsCartItem.optString("goodsSn",""));
                         goodsInfo.setIsChoose(jsCartItem.optString("checked",""));
                         goodsInfo.setIsChange(jsCartItem.optString("changed",""));
                         goodsInfo.setGoodsSource(jsCartItem.optString("goodsSource",""));
                         goodsInfo.setBrandId(jsCartItem.optString("brandId",""));
                         goodsInfo.setInventory(jsCartItem.optInt("inventory",1));
                         goodsInfo.setPurchasePrice(jsCartItem.optDouble("purchasePrice",1));
                         goodsInfo.setSize(jsCartItem.optString("size",""));
                         goodsInfo.setSkuCode(jsCartItem.optString("goodsSku",""));
                         goodsInfo.setStateOnsale(jsCartItem.optString("stateOnsale",""));
                         goodsInfo.setShoppingCartId(jsCartItem.optString("shoppingCartId", ""));
                         cartGoodsInfo.add(goodsInfo);
                     }
                     // Totals are read only inside the goodsList branch, so a successful reply
                     // without goodsList leaves them unset. A missing totalNumber is read as 1.
                     shopCartListInfo.setTotalPrice(jsResult.optString("totalPrice",""));
                     shopCartListInfo.setTotalQuantity(jsResult.optInt("totalNumber",1));
                     shopCartListInfo.setFreight(jsResult.optString("freight",""));
                     shopCartListInfo.setLeftAmount(jsResult.optString("leftAmount",""));
                     shopCartListInfo.setPromoAmount(jsResult.optString("promoAmount",""));
                     shopCartListInfo.setVpayAmount(jsResult.optString("vpayAmount",""));
                     shopCartListInfo.setVtotalAmount(jsResult.optString("vtotalAmount",""));
                     shopCartListInfo.setGoodsAmount(jsResult.optString("goodsAmount",""));
                     
                   }
                 }else{
                     commentListInfo.setResult(false);
                     // Response info is attached before the error fields are read. If errorMsg or
                     // errorCode is missing and getString throws, the returned object still
                     // carries a result of false.
                     shopCartListInfo.setResponseInfo(commentListInfo);
                     commentListInfo.setErrorMsg(jsResult.getString(ERROR_MSG));
                     commentListInfo.setRetCode(jsResult.getString(ERROR_CODE));
                     cartGoodsInfo = null; 
                 }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(cartGoodsInfo == null){
                return shopCartListInfo;
            }
            // Reached whenever the list exists, including after a JSONException part way through
            // the goods loop, in which case the goods parsed so far are attached.
            shopCartListInfo.setResponseInfo(commentListInfo);
            shopCartListInfo.setShoppingCartGoods(cartGoodsInfo);
            return shopCartListInfo;
    }
}
