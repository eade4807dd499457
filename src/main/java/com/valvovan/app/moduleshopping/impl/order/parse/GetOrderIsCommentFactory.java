/*
 * Collects the IDs of orders whose status code is 600 or 700 and queries a fixed comment endpoint
 * with all of them in one request. It returns a map from each reply entry's key to its count,
 * stored as a string.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderIsCommentFactory {

    private String RESULT = "result";

    /**
     * When no order qualifies, no request is sent and null is returned. Null also comes back when
     * the reply's result is false or a JSONException occurs. The list must not be null, since only
     * JSONException is caught.
     */
    public HashMap<String, String> fetchOrderCommentCounts(List<OrderInfo> orderInfoList, boolean ferry) {
        HashMap<String, String> orderCommentCountMap = null;
        try {
            StringBuffer sBuffer = new StringBuffer();
            for (OrderInfo orderInfo : orderInfoList) {
                if (orderInfo.getStatusCode() == 600 || orderInfo.getStatusCode() == 700) {
                    sBuffer.append(orderInfo.getOrderId() + ",");
                }
            }
            if (sBuffer.length() > 0) {
                // The trailing comma is dropped, so IDs 11 and 22 become orderIds=11,22.
                JSONObject jsonobject = new JSONObject(OkHttpUtil.requestWithQuery("https://comm.valvovan.com/mobile/ordercomment", "orderIds=" + sBuffer.substring(0, sBuffer.length() - 1)));
                if (jsonobject.getBoolean(RESULT)) {
                    orderCommentCountMap = new HashMap<String, String>();
                    JSONObject orderResultJson = null;
                    JSONArray arr = jsonobject.optJSONArray("data");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            orderResultJson = arr.getJSONObject(i);
                            // An entry without a count is recorded as "1".
                            orderCommentCountMap.put(orderResultJson.optString("key", ""), orderResultJson.optInt("count", 1) + "");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderCommentCountMap;
    }
}
