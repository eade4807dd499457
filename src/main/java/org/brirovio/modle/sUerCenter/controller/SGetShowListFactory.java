/*
 * Requests a user's show list with a GET call carrying the caller's query string. The reply is
 * parsed into SUserShowListInfo only when its "result" flag is true.
 */
package org.brirovio.modle.sUerCenter.controller;

import org.json.JSONObject;
import org.brirovio.bean.SUserShowListInfo;
import org.brirovio.modle.controller.ParserJsonFactory;
import org.valvovan.net.HttpRequestClient;

public class SGetShowListFactory {
    private String resultKey = "result";

    public SUserShowListInfo getMessagetStatus(String param) {
        SUserShowListInfo messBean = null;
        JSONObject jobject;
        try {
            String result = HttpRequestClient.executeRequestByGet(
                    "http://show.example/userCenter/getUserShowList.shtml", param, false);
            jobject = new JSONObject(result);
            // getBoolean throws when "result" is missing or not a boolean. The catch turns that, a
            // network error or bad JSON into a null return, the same outcome as result false.
            if (jobject.getBoolean(resultKey)) {
                messBean = ParserJsonFactory.paserJson(jobject.toString(),
                        SUserShowListInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messBean;
    }
}
