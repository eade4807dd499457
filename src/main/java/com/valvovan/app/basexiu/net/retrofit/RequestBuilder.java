package com.valvovan.app.basexiu.net.retrofit;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 接口的构建: the service's paths are relative to the base url (the shop's portal unless
 * set), its replies are read with fastjson and its calls give RxJava Observables. The app's
 * OkHttp client carries the login cookies.
 *
 * @param <T> the service interface
 */
public class RequestBuilder<T> {

    public static final String DEFAULT_BASE_URL = "https://mportal.shop.example/";

    private Context context;
    private String baseUrl = DEFAULT_BASE_URL;
    private Class<T> serviceClass;

    public RequestBuilder() {
    }

    public RequestBuilder(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public RequestBuilder<T> service(Class<?> serviceClass) {
        this.serviceClass = (Class<T>) serviceClass;
        return this;
    }

    public RequestBuilder<T> serviceClass(Class<?> serviceClass) { return service(serviceClass); }
    public RequestBuilder<T> setServiceClass(Class<?> serviceClass) { return service(serviceClass); }

    public RequestBuilder<T> baseUrl(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        return this;
    }

    public RequestBuilder<T> setBaseUrl(String baseUrl) { return baseUrl(baseUrl); }

    /** Keeps the defaults: the portal as base url. */
    public RequestBuilder<T> configure() { return this; }
    public RequestBuilder<T> withDefaults() { return this; }
    public RequestBuilder<T> withDefaultConfig() { return this; }
    public RequestBuilder<T> defaultConfig() { return this; }
    public RequestBuilder<T> prepare() { return this; }
    public RequestBuilder<T> enable(boolean enable) { return this; }

    /** The service, or null when no service interface was given. */
    public T build() {
        if (serviceClass == null) {
            return null;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtil.getClient())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }

    public T create() {
        return build();
    }
}
