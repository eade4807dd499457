// Stand-in for OkGo's Response (com.lzy.okgo, not served by Maven Central): the converted body of
// a finished request and its HTTP code.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final int code;

    public Response(T body, int code) {
        this.body = body;
        this.code = code;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
