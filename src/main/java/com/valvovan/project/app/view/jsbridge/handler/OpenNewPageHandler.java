/*
 * Parses a page-opening request from the page's JSON, reading a title, a URL and two flags, and
 * returns null so no callback is sent.
 */
package com.valvovan.project.app.view.jsbridge.handler;

import android.text.TextUtils;

import com.valvovan.project.app.BaseActivity;

import org.json.JSONObject;

/**
 * H5从一个页面到另一个页面
 */
public class OpenNewPageHandler extends BaseBridgeHandler {

    public OpenNewPageHandler(BaseActivity activity) {
        super(activity);
    }

    @Override
    public Object handle(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);
            String targetTitle = jsonObject.optString("targetTitle");//页面标题
            String targetUrl = jsonObject.optString("targetUrl");//页面URL
            // Both flags fall back to true when absent, so {"targetUrl":"a"} yields true for
            // hasContainer and canRefresh.
            boolean hasContainer = jsonObject.optBoolean("hasContainer", true);//是否需要公共容器
            boolean canRefresh = jsonObject.optBoolean("canRefresh", true);//是否需要下拉刷新

            TextUtils.isEmpty(targetUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
