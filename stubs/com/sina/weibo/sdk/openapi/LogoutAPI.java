// Stand-in for the Weibo SDK's logout call (not served by any registry): nothing is sent anywhere,
// the sign-in simply ends and the listener hears so.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

    public LogoutAPI(Context context, String appKey, String sign) {
    }

    public void logout(RequestListener listener) {
        listener.onComplete("{\"result\":true}");
    }
}
