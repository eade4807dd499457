package com.valvovan.app.basexiu.net;

import android.content.Context;

import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.net.retrofit.ErrorHandle;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds cookies to each request, stores the cookies of the response and passes
 * the response through {@link ErrorHandle}. On a socket timeout the original
 * request is sent once more without this handling.
 */
public class OKHttpInterceptor implements Interceptor {
  private Context mContext;

    public OKHttpInterceptor(Context context){
        this.mContext = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only a socket timeout is caught; any other IOException from the cookie code, the call or
        // ErrorHandle reaches the caller.
        try {
            Request.Builder requestBuilder = chain.request().newBuilder();
            //添加cookies
            requestBuilder = CookieUtil.addCookies(mContext,requestBuilder);
            Request request = requestBuilder.build();

            // Cookies are stored only after a response arrives, so a timed-out call stores none.
            Response originalResponse = chain.proceed(request);

            //保存Cookie
            CookieUtil.saveCookies(mContext,originalResponse);

            //解析Reponse
            return new ErrorHandle(mContext).handle(originalResponse);
        } catch (SocketTimeoutException e) {
            // This second attempt uses the request without the added cookies, and a timeout here
            // is not caught.
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse;
        }
    }


}
