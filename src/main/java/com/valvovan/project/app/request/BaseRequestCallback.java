/*
 * Abstract request callback: subclasses must handle success data and the Disposable, while the
 * other hooks default to doing nothing.
 */
package com.valvovan.project.app.request;

import io.reactivex.disposables.Disposable;

public abstract class BaseRequestCallback<T> {

    public abstract void onSuccess(T data);

    public void onFailed(String msg) {

    }

    public void onStart() {

    }

    public void onEnd() {

    }

    public void onSuccessFromCache(T cache) {

    }

    public abstract void onSubscribe(Disposable d);

}
