package com.valvovan.app.basexiu.cookies;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录 cookie: the cookies the shop's servers set are kept (CookiesSPUtil), sent with every
 * request and handed to the web views.
 */
public class CookieUtil {
    private static final CookieUtil INSTANCE = new CookieUtil();

    public static CookieUtil getInstance() {
        return INSTANCE;
    }

    /** The kept cookies as name to value, in the order they came. */
    private static Map<String, String> load(Context context) {
        Map<String, String> cookies = new LinkedHashMap<>();
        String stored = CookiesSPUtil.getInstance().getCookies(context);
        if (!TextUtils.isEmpty(stored)) {
            for (String pair : stored.split(";")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    cookies.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
                }
            }
        }
        return cookies;
    }

    private static String join(Map<String, String> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : cookies.entrySet()) {
            if (sb.length() > 0) sb.append(';');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Adds the kept cookies to the request. */
    public static Request.Builder addCookies(Context context, Request.Builder builder) {
        String cookies = CookiesSPUtil.getInstance().getCookies(context);
        if (!TextUtils.isEmpty(cookies)) {
            builder.header("Cookie", cookies);
        }
        return builder;
    }

    /** Keeps the cookies the response sets; an empty value or an expiry in the past drops one. */
    public static void saveCookies(Context context, Response response) {
        List<String> headers = response.headers("Set-Cookie");
        if (headers.isEmpty()) {
            return;
        }
        synchronized (CookieUtil.class) {
            Map<String, String> cookies = load(context);
            for (String header : headers) {
                String pair = header.split(";")[0];
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                String name = pair.substring(0, i).trim();
                String value = pair.substring(i + 1).trim();
                Cookie parsed = Cookie.parse(response.request().url(), header);
                if (value.isEmpty() || header.toLowerCase().contains("max-age=0")
                        || (parsed != null && parsed.expiresAt() <= System.currentTimeMillis())) {
                    cookies.remove(name);
                } else {
                    cookies.put(name, value);
                }
            }
            CookiesSPUtil.getInstance().saveCookies(context, join(cookies));
        }
    }

    public String getCookies(Context context) {
        return CookiesSPUtil.getInstance().getCookies(context);
    }

    /** Drops every kept cookie, also those of the web views (logs out of the web pages). */
    public void clearCookies(Context context) {
        CookiesSPUtil.getInstance().clear(context);
        try {
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
            // no web view on this device
        }
    }

    public void clearCookie(Context context) { clearCookies(context); }
    public void clearLoginCookie(Context context) { clearCookies(context); }

    /** Hands the kept cookies to the web view's cookie store for the url's host. */
    public void syncCookie(Context context, String url, WebView webView) {
        try {
            CookieManager manager = CookieManager.getInstance();
            manager.setAcceptCookie(true);
            String host = Uri.parse(url).getHost();
            for (Map.Entry<String, String> e : load(context).entrySet()) {
                manager.setCookie(url, e.getKey() + "=" + e.getValue() + (host == null ? "" : "; domain=" + host) + "; path=/");
            }
            manager.flush();
        } catch (Exception e) {
            // no web view on this device
        }
    }
}
