/*
 * Sends the given parameters to a fixed blacklist-check endpoint through OkHttpUtil.request and
 * parses any non-empty reply into a ResponseInfo, which is also kept in a field.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.parse;

import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.Map;

import unnamed.JsonParser;

public class GetShoppingBlackListFactory {
    private ResponseInfo responseInfo;

    /**
     * 获取渠道黑名单信息
     */
    public ResponseInfo fetchBlacklistStatus(Map<String, String> params) {
        String json = OkHttpUtil.request("https://mportal.shop.example/wechatacty/spreadIsBlacklist", params);

        if (!TextUtils.isEmpty(json)) {
            responseInfo = JsonParser.fromJson(json, ResponseInfo.class);
            return responseInfo;
        }
        // A null or zero-length reply yields null rather than an empty ResponseInfo, so callers
        // must check for null.
        return null;
    }
}
