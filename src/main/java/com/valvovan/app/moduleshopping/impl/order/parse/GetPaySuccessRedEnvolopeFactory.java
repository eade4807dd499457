/*
 * Requests pay-success red envelope share data by passing the caller's string to a fixed endpoint,
 * and maps a true reply to a RedEnvelopeLinkInfo holding the gift count and the share url, title
 * and content. The ResponseInfo is built before the request but is attached only when info exists,
 * and info is created only on a true result.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.order.bean.RedEnvelopeLinkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPaySuccessRedEnvolopeFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";


    public RedEnvelopeLinkInfo getPaySuccessRedEnvelope(String url) {
        RedEnvelopeLinkInfo info = null;
        try {

            ResponseInfo response = new ResponseInfo();

            // The caller's string is the second argument of postWithBody; the endpoint is fixed.
            String resultString = OkHttpUtil.postWithBody("https://mportal.shop.example/wechatacty/spreadSendRewardNew", url);
            JSONObject json = new JSONObject(resultString);


            if (json.getBoolean(RESULT)) {
                response.setResult(true);

                info = new RedEnvelopeLinkInfo();
                // optInt yields 0 and optString yields an empty string for missing fields, so a
                // sparse success reply still produces an info object.
                info.setGiftCount(json.optInt("giftbagCount"));
                info.setShareUrl(json.optString("shareUrl"));
                info.setShareTitle(json.optString("shareTitle"));
                info.setShareContent(json.optString("shareContent"));
            }else{
                // On a false result info stays null, so the method returns null and the error
                // details set here do not reach the caller.
                response.setResult(false);
                response.setErrorMsg(json.getString(ERROR_MSG));
                response.setRetCode(json.optString(ERROR_CODE));
            }

            if (info != null) {
                info.setResponseInfo(response);
            }
        } catch (JSONException e) {
            // Every JSONException here is thrown before info is created, so this path always
            // returns null.
            ThrowableExtension.printStackTrace(e);

        }


        return info;

    }


}
