/*
 * Fetches a user's center profile with a GET request keyed by searchUserId and parses the reply
 * into SUserCenterBean.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import org.json.JSONObject;
import com.valvovan.app.moduleshow.show.bean.SUserCenterBean;
import org.brirovio.modle.controller.ParserJsonFactory;
import org.valvovan.net.HttpRequestClient;

public class SGetUserInfoFactory {
    private String resultKey = "result";

    public SUserCenterBean getUserCenterInfo(String userId) {
        SUserCenterBean centerBean = null;
        try {
            String result = HttpRequestClient.executeRequestByGet(
                    "http://show.example/userCenter/getShowUserInfo.shtml", "searchUserId=" + userId, false);
            // Building a JSONObject first rejects a non-JSON reply. That exception, like any
            // network or parse failure, is caught and the method returns null. The "result" flag
            // is not consulted.
            JSONObject jobject = new JSONObject(result);
            centerBean = ParserJsonFactory.paserJson(
                    jobject.toString(), SUserCenterBean.class);
        } catch (Exception e) {
            centerBean = null;
            e.printStackTrace();
        }

        return centerBean;
    }
}
