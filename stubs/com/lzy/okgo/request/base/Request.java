// Stand-in for OkGo's base Request (com.lzy.okgo, not served by Maven Central): holds url, params
// and converter, and executes the call through okhttp3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

public abstract class Request<T, R extends Request> {

    protected String url;
    /**
     * cacheKey and cacheMode are only stored here and are never read when the call runs, so no
     * response is saved or served from a cache.
     */
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected HttpParams params = new HttpParams();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) {
            this.params.urlParamsMap.putAll(params.urlParamsMap);
            this.params.fileParamsMap.putAll(params.fileParamsMap);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    /**
     * Runs the call on the calling thread; an HTTP error code or a failed conversion throws.
     */
    public Response<T> execute() throws Throwable {
        okhttp3.Response rawResponse = OkGo.getOkHttpClient().newCall(generateRequest()).execute();
        if (!rawResponse.isSuccessful()) {
            int code = rawResponse.code();
            rawResponse.close();
            throw new IOException("HTTP " + code + " " + url);
        }
        T body = converter.convertResponse(rawResponse);
        return new Response<>(body, rawResponse.code());
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }
}
