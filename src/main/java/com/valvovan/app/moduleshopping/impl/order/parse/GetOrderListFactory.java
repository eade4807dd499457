/*
 * Fetches the order list by passing the caller's string to a fixed order-list endpoint, and turns
 * the JSON reply into an OrderListInfo that holds a ResponseInfo and a list of OrderInfo items.
 * The result flag decides the path: either listData is read, with each order's fields and optional
 * goodsList copied over, or errorMsg and errorCode are copied. A reply that is not JSON yields
 * null. A JSONException after that point still returns an OrderListInfo, with its result flag
 * false and whatever orders were parsed before the exception.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderGoodsInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderListFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";

    /**
     * The string passed in goes to postWithBody as its second argument; the endpoint itself is
     * fixed here.
     */
    public OrderListInfo getOrderList(String url) {
        List<OrderInfo> orderList = null;
        ResponseInfo info = null;
        OrderListInfo result = null;
        try {
            String resultString = OkHttpUtil.postWithBody("https://mportal.shop.example/myorder/getOrderListRemote.shtml", url);
            JSONObject json = new JSONObject(resultString);
            // result and info are created only after the reply parses as JSON, so a parse error
            // leaves both null and the method returns null; the finally block attaches nothing
            // unless result exists.
            result = new OrderListInfo();
            info = new ResponseInfo();
            // getBoolean throws JSONException when result is absent or not a boolean, and the
            // catch then sets info's result to false.
            if (json.getBoolean(RESULT)) {
                info.setResult(true);
                //解析orderList
                JSONArray listData = json.getJSONArray("listData");
                // The list is assigned before the loop, so orders parsed before a bad entry still
                // reach the finally block. For example, if the second order's goodsList holds a
                // non-object, getJSONObject throws, one order is returned and info's result
                // becomes false.
                orderList = new ArrayList<OrderInfo>();
                for (int i = 0, length = listData.length(); i < length; i++) {
                    OrderInfo orderItem = new OrderInfo();
                    JSONObject orderJsonItem = listData.getJSONObject(i);
                    orderItem.setLpStatus(orderJsonItem.optString("lpStatus", ""));
                    orderItem.setOrderId(orderJsonItem.optString("orderId", ""));
                    orderItem.setOrderNo(orderJsonItem.optString("orderNo", ""));
                    orderItem.setPayType(orderJsonItem.optString("payType", ""));
                    orderItem.setPrice(orderJsonItem.optString("price", ""));
                    orderItem.setStatus(orderJsonItem.optString("showStatusName", ""));
                    // optInt gives 0 when showStatusCode or forbidComment is missing or not
                    // numeric.
                    orderItem.setStatusCode(orderJsonItem.optInt("showStatusCode"));
                    orderItem.setWhen(orderJsonItem.optString("when", ""));
                    orderItem.setForbidComment(orderJsonItem.optInt("forbidComment"));
                    orderItem.setUseProductPackaging(orderJsonItem.optBoolean("useProductPackaging", false));
                    JSONArray goodsJSONArray = orderJsonItem.optJSONArray("goodsList");
                    // A missing, non-array or empty goodsList leaves setGoodsList uncalled, so the
                    // item keeps whatever goods list OrderInfo starts with.
                    if (goodsJSONArray != null && goodsJSONArray.length() > 0) {
                        List<OrderGoodsInfo> goodsList = new ArrayList<OrderGoodsInfo>();
                        for (int j = 0; j < goodsJSONArray.length(); j++) {
                            JSONObject goodsJson = goodsJSONArray.getJSONObject(j);
                            // Each goods entry uses the object returned by the order item's
                            // getOrderGoodsInfo, and only the image URL comes from the JSON.
                            OrderGoodsInfo goodsInfo = orderItem.getOrderGoodsInfo();
                            goodsInfo.setGoodsImg(goodsJson.optString("goodsImgUrl", ""));
                            goodsList.add(goodsInfo);
                        }
                        orderItem.setGoodsList(goodsList);
                    }
                    orderList.add(orderItem);
                }
            } else {
                info.setResult(false);
                // getString throws if errorMsg is missing, and because it runs first, errorCode is
                // then never copied.
                info.setErrorMsg(json.getString(ERROR_MSG));
                info.setRetCode(json.getString(ERROR_CODE));
            }

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            // info is null here only when the reply did not parse as JSON.
            if (info != null) {
                info.setResult(false);
            }
        } finally {
            // orderList stays null for a false result, so callers get a null list alongside the
            // error details.
            if (result != null) {
                result.setResponseInfo(info);
                result.setOrderList(orderList);
            }
        }
        return result;
    }

}
