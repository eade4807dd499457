/*
 * Posts a coupon activation request to a fixed endpoint and maps the JSON reply into a
 * ResponseInfo: the result flag, plus the server's message, error text and error code when the
 * result is false.
 */
package com.valvovan.app.modulemine.impl.userCoupons.parser;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import org.json.JSONObject;

/**
 *  优惠券激活请求返回
 */

public class CouponsActiveFactory {
    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    // 激活优惠券，出错时返回 null
    public ResponseInfo activateCoupon(String requestParams) {
        String url = "https://api.shop.example/coupon/active";
        ResponseInfo responseInfo = null;
        try {
            String body = OkHttpUtil.request(url, requestParams);
            JSONObject json = new JSONObject(body);
            responseInfo = new ResponseInfo();
            // getBoolean throws if result is missing or not a boolean, and getString throws if
            // errorMsg or errorCode is absent. The catch then returns null, so a false reply
            // lacking either key yields null rather than a failed ResponseInfo.
            if (json.getBoolean(RESULT)) {
                responseInfo.setResult(true);
            } else {
                responseInfo.setResult(false);
                responseInfo.setMessage(json.optString("message",""));
                responseInfo.setErrorMsg(json.getString(ERROR_MSG));
                responseInfo.setRetCode(json.getString(ERROR_CODE));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return responseInfo;
    }
}
