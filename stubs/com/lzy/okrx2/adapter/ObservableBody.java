// Stand-in for okrx2's ObservableBody (com.lzy.okrx2, not served by Maven Central): an Observable
// that runs the request when subscribed and emits the converted body.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T body;
                try {
                    body = request.execute().body();
                } catch (Exception e) {
                    throw e;
                } catch (Throwable t) {
                    throw new Exception(t);
                }
                if (body == null) {
                    throw new IOException("empty or unreadable response");
                }
                return body;
            }
        });
    }
}
