/*
 * Contract for issuing typed requests: four POST variants take a parameter map, and one GET and
 * one upload take a URL. Each reports its result through a BaseRequestCallback.
 */
package com.valvovan.project.app.request;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface BaseRequestInterface<T> {

    public void post(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback, boolean isSaveCache);
    public void post2(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback, boolean isSaveCache);
    /**
     * Unlike post and post2, the two search variants take no isSaveCache flag.
     */
    public void postSearch(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback);
    public void postSearchByPlan(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback);

    public void get(String url, Class<T> clazz, BaseRequestCallback<T> callback);
    public void upload(String url, List<File> files, Class<T> clazz, BaseRequestCallback<T> callback);
}
