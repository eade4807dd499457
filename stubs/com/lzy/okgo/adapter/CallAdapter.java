// Stand-in for OkGo's CallAdapter (com.lzy.okgo, not served by Maven Central): turns a request
// into the form the caller consumes (an Observable with okrx2).
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {

    R adapt(Request<T, ?> request);
}
