/*
 * Builder-made holder for an OkGo POST request: the constructor applies cache key, cache mode,
 * params and converter, and getPost() returns that request. isSaveCache alone decides between
 * FIRST_CACHE_THEN_REQUEST and NO_CACHE.
 */
package com.valvovan.project.app.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;

public class OkGoPostConfig<T> {

    private String url;
    private String cacheKey;
    private boolean isSaveCache;

    private Converter<T> converter;
    private HttpParams httpParams;
    private PostRequest<T> post;

    private OkGoPostConfig(Buidler buidler) {
        this.url = buidler.url;
        this.cacheKey = buidler.cacheKey;
        this.isSaveCache = buidler.isSaveCache;
        this.converter = buidler.converter;
        this.httpParams = buidler.httpParams;
        // The request is built eagerly here. getPost()'s null branch repeats the same setup and
        // does not run for instances made by build().
        post = OkGo.<T>post(url);
        // When isSaveCache is true, OkGo serves any copy stored under cacheKey first and then
        // requests the network. When it is false, caching is disabled and cacheKey is not used.
        post.cacheKey(cacheKey)
                .cacheMode(isSaveCache ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE)
                .params(httpParams)
                .converter(converter);
    }

    public static Buidler builder() {
        return new Buidler();
    }

    public PostRequest<T> getPost() {
        if (post == null) {
            post = OkGo.<T>post(url);
            post.cacheKey(cacheKey)
                    .cacheMode(isSaveCache ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.NO_CACHE)
                    .params(httpParams)
                    .converter(converter);
        }
        return post;
    }

    public static final class Buidler<T> {

        private String url;
        private String cacheKey;
        private boolean isSaveCache;

        private Converter<T> converter;

        private HttpParams httpParams;

        private Buidler() {

        }

        public Buidler url(String url) {
            this.url = url;
            return this;
        }

        public Buidler cacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        /**
         * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws a
         * NullPointerException.
         */
        public Buidler isSaveCache(Boolean isSaveCache) {
            this.isSaveCache = isSaveCache;
            return this;
        }

        public Buidler params(HttpParams params) {
            this.httpParams = params;
            return this;
        }

        public Buidler converter(Converter<T> converter) {
            this.converter = converter;
            return this;
        }

        /**
         * Each build() creates a new config and a new PostRequest. The builder keeps its values,
         * so reusing it repeats them.
         */
        public OkGoPostConfig build() {
            return new OkGoPostConfig<>(this);
        }


    }
}
