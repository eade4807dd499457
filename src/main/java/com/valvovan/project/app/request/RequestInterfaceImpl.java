/*
 * Runs HTTP requests through HttpClientManager and delivers the results to a BaseRequestCallback.
 * Each public method asks the manager for an Observable. That Observable goes either straight to
 * subscribeBody or first through subscribeResponse, which unwraps the response body. subscribeBody
 * subscribes on the io scheduler and observes on the Android main thread, so every callback method
 * runs on the main thread.
 */
package com.valvovan.project.app.request;

import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 请求的执行：在io线程请求，在主线程回调
 */
public class RequestInterfaceImpl<T> implements BaseRequestInterface<T> {

    @Override
    public void post(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback, boolean isSaveCache) {
        // post, post2 and the two search calls get Observables of whole Responses and need the
        // body extracted. get and upload already yield bodies.
        subscribeResponse(HttpClientManager.getInstance().getPostRequest(params, clazz, isSaveCache), callback);
    }

    @Override
    public void post2(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback, boolean isSaveCache) {
        subscribeResponse(HttpClientManager.getInstance().getPostRequest2(params, clazz, isSaveCache), callback);
    }

    @Override
    public void postSearch(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback) {
        subscribeResponse(HttpClientManager.getInstance().getSearchPostRequest(params, clazz, false), callback);
    }

    @Override
    public void postSearchByPlan(Map<String, String> params, Class<T> clazz, BaseRequestCallback<T> callback) {
        subscribeResponse(HttpClientManager.getInstance().getSearchByPlanPostRequest(params, clazz, false), callback);
    }

    @Override
    public void get(String url, Class<T> clazz, BaseRequestCallback<T> callback) {
        subscribeBody(HttpClientManager.getInstance().getGetRequest(url, clazz), callback);
    }

    @Override
    public void upload(String url, List<File> files, Class<T> clazz, BaseRequestCallback<T> callback) {
        subscribeBody(HttpClientManager.getInstance().getUpLoadRequest(url, files, clazz), callback);
    }

    private void subscribeResponse(Observable<Response<T>> observable, final BaseRequestCallback<T> callback) {
        subscribeBody(observable.map(new io.reactivex.functions.Function<Response<T>, T>() {
            @Override
            public T apply(Response<T> response) throws Exception {
                // A missing body is turned into an error, so the caller gets onFailed with a
                // parse-failure message instead of onSuccess with null.
                if (response.body() == null) {
                    throw new Exception("数据解析失败");
                }
                return response.body();
            }
        }), callback);
    }

    private void subscribeBody(Observable<T> observable, final BaseRequestCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable reaches the callback before onStart, so the callback can
                        // cancel the request from onStart onward.
                        callback.onSubscribe(d);
                        callback.onStart();
                    }

                    @Override
                    public void onNext(T data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the callback gets onFailed, then onEnd. On success it gets
                        // onSuccess, then onEnd from onComplete, so onEnd arrives once either way.
                        callback.onFailed(e.getMessage());
                        callback.onEnd();
                    }

                    @Override
                    public void onComplete() {
                        callback.onEnd();
                    }
                });
    }
}
