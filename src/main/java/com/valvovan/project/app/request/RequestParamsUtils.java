/*
 * Builds request parameters from a caller's map and adds the stored sessionId when one is saved.
 * For POST the result is wrapped in OkGo HttpParams. For GET it becomes a query string appended to
 * the base URL, with or without the session.
 */
package com.valvovan.project.app.request;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.valvovan.project.app.tools.Constants;
import com.valvovan.project.app.tools.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：调用方的参数加上登录的sessionId；GET请求拼成接口地址
 */
public class RequestParamsUtils {

    private static volatile RequestParamsUtils instance;

    private RequestParamsUtils() {
    }

    public static RequestParamsUtils getInstance() {
        if (instance == null) {
            synchronized (RequestParamsUtils.class) {
                if (instance == null) {
                    instance = new RequestParamsUtils();
                }
            }
        }
        return instance;
    }

    private Map<String, String> withSession(Map<String, String> params) {
        // The caller's map is copied, so it is never modified, and LinkedHashMap keeps its
        // iteration order. sessionId goes at the end unless the caller already had that key; in
        // that case the value is replaced in place.
        Map<String, String> data = new LinkedHashMap<>(params);
        String sessionId = PreferencesUtils.getInstance().getString("session_id", "");
        if (!TextUtils.isEmpty(sessionId)) {
            data.put("sessionId", sessionId);
        }
        return data;
    }

    public HttpParams getRequestData(Map<String, String> params) {
        HttpParams httpParams = new HttpParams();
        httpParams.put(withSession(params));
        return httpParams;
    }

    public String getRequestDataForGet(Map<String, String> params) {
        return buildGetUrl(withSession(params));
    }

    /**
     * 不带登录信息的GET（商品评价列表）
     */
    public String getRequestDataNoSessionForGet(Map<String, String> params) {
        return buildGetUrl(params);
    }

    /**
     * Entries with null values are skipped, and keys and values are URL-encoded. For example,
     * {a=1, b=null, c=x y} yields BASE_URL?a=1&c=x+y, and an empty map yields BASE_URL alone.
     */
    private String buildGetUrl(Map<String, String> params) {
        StringBuilder url = new StringBuilder(Constants.BASE_URL);
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            url.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
