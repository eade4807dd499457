/*
 * Parses the server reply for the pay-for-others request into an OtherPayResponse. On success it
 * keeps the share URL and the template list; on failure it keeps the error text and code.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.freindPay;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.user.OtherPayTempletInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPayForOtherFactory {

    /**
     * Key of the success flag in the reply.
     */
    private String RESULT 	= "result";

    /**
     * Returns null when the reply is not valid JSON or a successful reply has no valid template
     * list. Otherwise the response carries result true with URL and templates, or result false
     * with the error fields.
     */
    public OtherPayResponse fetchPayForOthers(String request) {

        OtherPayResponse otherPayResponse = null;
        try {
            // The reply of OkHttpUtil.fetch for this endpoint and request string is parsed as a
            // JSON object. A reply that is not valid JSON throws and ends in null.
            JSONObject resobj = new JSONObject(OkHttpUtil.fetch("https://api.shop.example/payForOthers/getPayForOthersURLAndTemplets", request));

            otherPayResponse = new OtherPayResponse();
            // A missing or non-boolean result field counts as failure.
            if (resobj.optBoolean(RESULT, false)) {
                otherPayResponse.setResult(true);
                // The pay-for-others URL is kept in the message field; SharePayUtils later appends
                // share parameters to it.
                otherPayResponse.setMessage(resobj.optString("payForOthersUrl"));

                List<OtherPayTempletInfo> otherPayTemplets = new ArrayList<>();
                JSONArray jsonArray = resobj.getJSONArray("templetList");
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Templates keep the server's order. Missing numeric fields become 0 and
                    // missing strings become empty, following optInt and optString.
                    OtherPayTempletInfo otherPayTempletInfo = new OtherPayTempletInfo(obj.optInt("id"),
                                                                                    obj.optString("title"),
                                                                                    obj.optString("backgroundColor"),
                                                                                    obj.optString("templetPic"),
                                                                                    obj.optInt("orderSeq"),
                                                                                    obj.optInt("status"));
                    otherPayTemplets.add(otherPayTempletInfo);
                }
                otherPayResponse.setOtherPayTemplets(otherPayTemplets);
            } else {
                otherPayResponse.setResult(false);
                otherPayResponse.setErrorMsg(resobj.optString("errorMsg"));
                // The error code is stored as a string; SharePayUtils compares it with "4001".
                otherPayResponse.setRetCode(resobj.optString("errorCode"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            otherPayResponse = null;
        }

        return otherPayResponse;
    }
}
