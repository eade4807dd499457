// Stand-in for OkGo's Converter (com.lzy.okgo, not served by Maven Central): turns the okhttp3
// response into the request's result type.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
