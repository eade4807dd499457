// Stand-in for the QQ open SDK's app authorisation handle (not served by any registry): keeps the
// app id; nothing is sent anywhere.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
    private final String appId;

    private QQAuth(String appId) {
        this.appId = appId;
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }
}
