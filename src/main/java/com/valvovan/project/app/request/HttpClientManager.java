/*
 * Builds OkGo requests for fixed router and search endpoints, and for caller-given GET and upload
 * URLs, and exposes each as an RxJava Observable. Every POST method converts the map through
 * RequestParamsUtils.getRequestData and parses the body with a JsonConvert for the given class.
 * Caching is configured through OkGoPostConfig. The shared instance's fields hold only the most
 * recently built request of each kind. Each method returns the Observable it just adapted, not a
 * value read back from a field later.
 */
package com.valvovan.project.app.request;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 管理三方库的Get、Post请求模块
 */
public class HttpClientManager<T> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HttpClientManager mHttpClientManager;

    private PostRequest<T> post;
    private GetRequest<T> get;
    private PostRequest<T> upload;

    private HttpClientManager() {

    }

    /**
     * The outer null check skips locking once the instance exists. The second check inside the
     * lock stops two threads that both saw null from creating two instances. The instance is
     * raw-typed, so one object serves every T.
     */
    public static HttpClientManager getInstance() {
        if (mHttpClientManager == null) {
            synchronized (HttpClientManager.class) {
                if (mHttpClientManager == null) {
                    mHttpClientManager = new HttpClientManager();
                }
            }
        }
        return mHttpClientManager;
    }

    // Cached by the request's "method" parameter when isSaveCache is set
    public Observable<Response<T>> getPostRequest(Map<String, String> params, Class<T> clazz, boolean isSaveCache) {
        // If the map has no "method" entry, Map.get returns null and the cache key is null. With
        // isSaveCache false, OkGoPostConfig selects NO_CACHE and the key goes unused.
        post = OkGoPostConfig.builder()
                .url("https://api.shop.example/router")
                .cacheKey(params.get("method"))
                .isSaveCache(isSaveCache)
                .params(RequestParamsUtils.getInstance().getRequestData(params))
                .converter(new JsonConvert(clazz))
                .build().getPost();
        // ObservableResponse emits the whole OkGo Response rather than just the body. With
        // FIRST_CACHE_THEN_REQUEST, it can emit a cached response before the network one.
        return post.adapt(new ObservableResponse<T>());
    }

    /**
     * Identical to getPostRequest except for the sso router host.
     */
    public Observable<Response<T>> getPostRequest2(Map<String, String> params, Class<T> clazz, boolean isSaveCache) {
        post = OkGoPostConfig.builder()
                .url("https://sso.shop.example/router")
                .cacheKey(params.get("method"))
                .isSaveCache(isSaveCache)
                .params(RequestParamsUtils.getInstance().getRequestData(params))
                .converter(new JsonConvert(clazz))
                .build().getPost();
        return post.adapt(new ObservableResponse<T>());
    }

    /**
     * The cache key is "search_" plus the "key" parameter. For example, key "phone" caches under
     * "search_phone", and a missing key gives "search_null".
     */
    public Observable<Response<T>> getSearchPostRequest(Map<String, String> params, Class<T> clazz, boolean isSaveCache) {
        post = OkGoPostConfig.builder()
                .url("http://es.shop.example:8090/product/search")
                .cacheKey("search_" + params.get("key"))
                .isSaveCache(isSaveCache)
                .params(RequestParamsUtils.getInstance().getRequestData(params))
                .converter(new JsonConvert(clazz))
                .build().getPost();
        return post.adapt(new ObservableResponse<T>());
    }

    /**
     * Uses the same "search_" key scheme as getSearchPostRequest, so equal keys on the product and
     * plan paths map to the same cache entry.
     */
    public Observable<Response<T>> getSearchByPlanPostRequest(Map<String, String> params, Class<T> clazz, boolean isSaveCache) {
        post = OkGoPostConfig.builder()
                .url("http://es.shop.example:8090/plan/search")
                .cacheKey("search_" + params.get("key"))
                .isSaveCache(isSaveCache)
                .params(RequestParamsUtils.getInstance().getRequestData(params))
                .converter(new JsonConvert(clazz))
                .build().getPost();
        return post.adapt(new ObservableResponse<T>());
    }

    /**
     * GET and upload set no cache options and adapt with ObservableBody, which emits only the
     * converted body.
     */
    public Observable<T> getGetRequest(String url, Class<T> clazz) {
        get = OkGoGetConfig.builder()
                .url(url)
                .converter(new JsonConvert(clazz))
                .build().get();
        return get.adapt(new ObservableBody<T>());
    }

    /**
     * The upload request is a PostRequest that OkGoUploadConfig builds from the URL and file list.
     */
    public Observable<T> getUpLoadRequest(String url, List<File> files, Class<T> clazz) {
        upload = OkGoUploadConfig.builder()
                .url(url)
                .files(files)
                .converter(new JsonConvert(clazz))
                .build().upload();
        return upload.adapt(new ObservableBody<T>());
    }
}
