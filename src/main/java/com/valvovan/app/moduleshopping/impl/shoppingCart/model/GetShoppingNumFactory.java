/*
 * Requests the cart item count from the server synchronously and returns it. It returns 0 when the
 * response's result flag is false, when "total" is absent, or when the body cannot be parsed as
 * JSON.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求购物车商品数量
 *
 */
public class GetShoppingNumFactory {

    private String RESULT = "result";

    public int fetchShoppingNum() {
        int result = 0;
        try {
            // 请求服务器获取购物数量
            String ret = OkHttpUtil.request("https://mportal.shop.example/shoppingCart/getGoodsTotal.shtml");
            JSONObject jso = new JSONObject(ret);
            // getBoolean throws a JSONException when "result" is missing or is not a boolean; that
            // lands in the catch and leaves the result at 0.
            boolean state = jso.getBoolean(RESULT);
            if (!state) {
                return result;
            }
            if (jso.has("total")) {
                result = jso.optInt("total", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
