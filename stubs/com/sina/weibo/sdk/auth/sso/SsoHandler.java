// Stand-in for the Weibo SDK's single sign-on (not served by any registry): nothing is sent
// anywhere; sign-in reports "cancelled" unless a test's own call to answerAuthorize names the
// account to answer.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private static String nextUid;
    private static String nextUserName;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    /** Test hook: the next authorize answers this Weibo account. */
    public static void answerAuthorize(String uid, String userName) {
        nextUid = uid;
        nextUserName = userName;
    }

    public void authorize(WeiboAuthListener listener) {
        String uid = nextUid;
        nextUid = null;
        if (uid == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("userName", nextUserName);
        values.putString("access_token", "weibo-token-" + uid);
        values.putString("expires_in", "157679999");
        listener.onComplete(values);
    }

    /** The stand-in answers at once, so a returning activity result carries nothing for it. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
