// Stand-in for the Umeng social SDK (com.umeng.socialize, not served by Maven Central): a platform sign-in
// answers "cancelled" unless a test has set the platform's user data with setAuthResult; nothing
// is sent anywhere. Removing an authorization is local and always completes.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;
    private static final int ACTION_DELETE = 1;
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> authResults = new EnumMap<>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Sets (or, with null, clears) the user data a sign-in on this platform answers with. */
    public static void setAuthResult(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            authResults.remove(platform);
        } else {
            authResults.put(platform, data);
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = authResults.get(platform);
        if (data == null) {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authResults.remove(platform);
        listener.onComplete(platform, ACTION_DELETE, null);
    }

    /** Sign-in answers arrive directly in getPlatformInfo, so there is no result to forward. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
