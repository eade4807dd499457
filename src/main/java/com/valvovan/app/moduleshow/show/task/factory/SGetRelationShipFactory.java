/*
 * Fetches one page of a user's fans or followed users and turns the JSON reply into an
 * SUserListPage. getRelationshipList parses the type and page strings, picks the endpoint from the
 * type, sends searchUserId and pageNum, and hands a successful reply to ParserJsonFactory. Callers
 * get back one of three things: null, an error page with result false, or a parsed page with
 * result true.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.brirovio.modle.controller.ParserJsonFactory;
import org.valvovan.net.HttpRequestClient;

public class SGetRelationShipFactory {
    /**
     * Used for any type other than 1 or 2. While it stays empty, such types return null before any
     * request is made.
     */
    private String defaultUrl = "";

    public SUserListPage getRelationshipList(String type, String page,
                                             String loginInNamber, String deviceId) {
        SUserListPage userListPage = null;
        int intType;
        int intPage;
        // A non-numeric type or page, such as "abc", returns null. Numeric forms are normalised,
        // so page "03" is sent as pageNum=3.
        try {
            intType = Integer.parseInt(type);
            intPage = Integer.parseInt(page);
        } catch (Exception e) {
            return userListPage;
        }
        SUserListPage errorListPage = new SUserListPage();
        String url = "";
        // type 2 lists fans, type 1 lists followed users
        if (intType == 2) {
            url = "http://show.example/concern/fansList";
        } else if (intType == 1) {
            url = "http://show.example/concern/concernList";
        } else {
            url = defaultUrl;
        }
        if (TextUtils.isEmpty(url)) {
            return userListPage;
        }
        // Example: loginInNamber "88" with page "2" and type "1" sends "searchUserId=88&pageNum=2"
        // to the concern list endpoint.
        String params = "searchUserId=" + loginInNamber + "&pageNum="
                + intPage;
        try {
            JSONObject jsonObject = new JSONObject(HttpRequestClient.executeRequest(url, params, false));
            // A missing or false "result" flag yields the error page. result false is set before
            // getInt, so a missing errorCode still leaves result false when the JSONException
            // handler returns this page.
            if (!jsonObject.optBoolean("result")) {
                errorListPage.setResult(false);
                errorListPage.setErrorCode(jsonObject.getInt("errorCode") + "");
                errorListPage.setErrorMsg(jsonObject.optString("errorMsg"));
                return errorListPage;
            }
            userListPage = ParserJsonFactory.paserJson(
                    jsonObject.toString(), SUserListPage.class);
            if (userListPage == null) {
                errorListPage.setResult(false);
                return errorListPage;
            }
            userListPage.setResult(true);
        } catch (JSONException e) {
            userListPage = errorListPage;
            e.printStackTrace();
        }
        return userListPage;
    }
}
