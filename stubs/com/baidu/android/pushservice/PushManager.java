// Stand-in for Baidu push's PushManager (not served by any registry): records that the app asked
// to start push; nothing is sent anywhere, so no bind result ever comes back.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static String apiKey;

    public static void startWork(Context context, int loginType, String key) {
        apiKey = key;
    }

    public static void stopWork(Context context) {
        apiKey = null;
    }

    public static boolean isPushEnabled(Context context) {
        return apiKey != null;
    }
}
