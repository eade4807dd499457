/*
 * Sends HTTP requests through one shared OkHttp client, built with a 15s connect timeout, 20s read
 * and write timeouts, and an OKHttpInterceptor made from the current application context. The GET,
 * form POST, string POST and multipart helpers each build a Request and hand it to execute, which
 * runs it synchronously on the calling thread and returns the body text or null on any failure;
 * only uploadFiles runs asynchronously. Many public names are thin aliases that forward to one of
 * these helpers.
 */
package com.valvovan.app.basexiu.net;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.KeyValue;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: one OkHttp client for the whole app; its interceptor sends and keeps the login cookies.
 * The synchronous calls return the response text, or null when the request fails.
 */
public class OkHttpUtil {

    /**
     * Form content type with an explicit UTF-8 charset, used only by the pre-encoded string POST.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    private static OkHttpClient client;
    private static Context clientContext;

    /** The client of the running application (its interceptor keeps the cookies in that application's store). */
    public static synchronized OkHttpClient getClient() {
        Context context = BaseXiuApplication.getAppInstance().getApplicationContext();
        // The client is rebuilt when the application context differs by identity from the one it
        // was built with, so the interceptor never holds an older context; synchronized keeps two
        // threads from building at once.
        if (client == null || clientContext != context) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS);
            builder.addInterceptor(new OKHttpInterceptor(context));
            client = builder.build();
            clientContext = context;
        }
        return client;
    }

    private static String execute(Request request) {
        // try-with-resources closes the response after the body is read, including on the early
        // null return.
        try (Response response = getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                XiuLogger.getHttpLogger().e(request.url() + " -> " + response.code());
                return null;
            }
            // A non-2xx code, a missing body and any exception while sending or reading all end as
            // null, so callers can tell them apart only through the log.
            return response.body() == null ? null : response.body().string();
        } catch (Exception e) {
            XiuLogger.getHttpLogger().e(request.url() + " -> " + e);
            return null;
        }
    }

    /** url + "?" + query (or "&" when the url has a query already). */
    private static String withQuery(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        // One leading "?" or "&" is dropped so it isn't doubled; e.g. withQuery("/p?a=1", "?b=2")
        // gives "/p?a=1&b=2" and withQuery("/p", "b=2") gives "/p?b=2"; a null or empty query
        // leaves the url as is.
        if (query.startsWith("?") || query.startsWith("&")) {
            query = query.substring(1);
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are skipped rather than sent as empty fields.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
        }
        return builder.build();
    }

    // ------------------------------------------------------------------ GET

    public static String get(String url) {
        return execute(new Request.Builder().url(url).get().build());
    }

    /**
     * These aliases all forward to get(url) unchanged.
     */
    public static String doGet(String url) { return get(url); }
    public static String getString(String url) { return get(url); }
    public static String fetchString(String url) { return get(url); }
    public static String request(String url) { return get(url); }
    public static String requestUrl(String url) { return get(url); }

    /** GET with the query string appended. */
    public static String getWithQuery(String url, String query) {
        return get(withQuery(url, query));
    }

    public static String fetch(String url, String query) { return getWithQuery(url, query); }
    public static String requestWithQuery(String url, String query) { return getWithQuery(url, query); }

    /** GET with the parameters as the query. */
    public static String get(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null keys or values are skipped; only values are URL-encoded as UTF-8, keys go
                // in as given, and if encoding throws the raw value is used. E.g. {q: "a b"} gives
                // "q=a+b".
                if (e.getKey() == null || e.getValue() == null) continue;
                if (query.length() > 0) query.append('&');
                try {
                    query.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), "utf-8"));
                } catch (Exception ex) {
                    query.append(e.getKey()).append('=').append(e.getValue());
                }
            }
        }
        return getWithQuery(url, query.toString());
    }

    public static String fetchStringWithParams(String url, Map<String, String> params) { return get(url, params); }

    // ------------------------------------------------------------------ POST

    /** POST of a form. */
    public static String post(String url, Map<String, String> params) {
        return execute(new Request.Builder().url(url).post(formBody(params)).build());
    }

    /**
     * request(url, params) is a POST, while request(url) above is a GET; the overloads share a
     * name but not a method.
     */
    public static String request(String url, Map<String, String> params) { return post(url, params); }
    public static String requestString(String url, Map<String, String> params) { return post(url, params); }
    public static String requestSync(String url, Map<String, String> params) { return post(url, params); }
    public static String requestWithParams(String url, Map<String, String> params) { return post(url, params); }
    public static String sendRequest(String url, Map<String, String> params) { return post(url, params); }
    public static String submit(String url, Map<String, String> params) { return post(url, params); }

    /** POST of an already encoded form ("a=1&b=2"). */
    public static String post(String url, String body) {
        // A null body is sent as an empty form instead of failing.
        RequestBody requestBody = RequestBody.create(FORM, body == null ? "" : body);
        return execute(new Request.Builder().url(url).post(requestBody).build());
    }

    public static String postWithBody(String url, String body) { return post(url, body); }
    public static String request(String url, String body) { return post(url, body); }
    public static String requestWithParams(String url, String body) { return post(url, body); }
    public static String requestWithParamString(String url, String body) { return post(url, body); }

    // ------------------------------------------------------------------ files

    private static MultipartBody.Builder multipart(Map<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        return builder;
    }

    private static void addFile(MultipartBody.Builder builder, String name, String path) {
        File file = new File(path);
        // The file's own name goes in the part header; its bytes are read only when the request is
        // written, so a missing file fails inside the call, and post then returns null.
        builder.addFormDataPart(name, file.getName(), RequestBody.create(FILE, file));
    }

    /** Multipart POST of the form and the files (each under its own field name). */
    public static String post(String url, Map<String, String> params, List<KeyValue> files) {
        // Plain fields go first, then each KeyValue adds a file part using the key as field name
        // and the value as path; a null list sends only the fields.
        MultipartBody.Builder builder = multipart(params);
        if (files != null) {
            for (KeyValue file : files) {
                addFile(builder, file.getKey(), file.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    /**
     * Multipart POST, answered on an OkHttp thread through the callback.
     *
     * @param fileKey field name of the files, "file" when null
     */
    public static void uploadFiles(String url, Map<String, String> params, String fileKey, List<String> filePaths,
                                   Callback callback) {
        MultipartBody.Builder builder = multipart(params);
        if (filePaths != null) {
            for (String path : filePaths) {
                // Every file uses the same field name, e.g. three paths with a null fileKey give
                // three parts all named "file".
                addFile(builder, fileKey == null ? "file" : fileKey, path);
            }
        }
        // enqueue returns at once; the result reaches the callback on an OkHttp worker thread, and
        // nothing here logs failures or turns them into null.
        getClient().newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(callback);
    }

    public static void postWithFiles(String url, Map<String, String> params, String fileKey, List<String> filePaths,
                                     Callback callback) {
        uploadFiles(url, params, fileKey, filePaths, callback);
    }
}
