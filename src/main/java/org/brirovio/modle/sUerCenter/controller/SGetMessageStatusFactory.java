/*
 * Requests message status with a GET call carrying the caller's query string. The reply is parsed
 * into SMessageStatusBean only when its "result" flag is true.
 */
package org.brirovio.modle.sUerCenter.controller;

import org.json.JSONObject;
import org.brirovio.bean.SMessageStatusBean;
import org.brirovio.modle.controller.ParserJsonFactory;
import org.valvovan.net.HttpRequestClient;

public class SGetMessageStatusFactory {
    private String resultKey = "result";
    public SMessageStatusBean getMessagetStatus(String param){
        SMessageStatusBean messBean = null;
        JSONObject jobject;
        try {
            String result = HttpRequestClient.executeRequestByGet(
                    "http://show.example/message/getMessageStatusInfo.shtml", param, false);
            jobject = new JSONObject(result);
            // getBoolean throws when "result" is missing or not a boolean. The catch turns that, a
            // network error or bad JSON into a null return, the same outcome as result false.
            if (jobject.getBoolean(resultKey)) {
                messBean = ParserJsonFactory.paserJson(jobject.toString(),
                        SMessageStatusBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messBean;
    }
}
