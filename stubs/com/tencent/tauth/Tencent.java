// Stand-in for the QQ open SDK's Tencent entry (not served by any registry): keeps the session
// values the app sets; sign-in and sharing report "cancelled", nothing is sent anywhere. Sign-in
// answers an account only after a test's own call to answerLogin.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static String nextOpenId;
    private static final Map<String, String> nicknames = new HashMap<>();
    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    /** Test hook: the next login answers this QQ account instead of "cancelled". */
    public static void answerLogin(String openId, String nickname) {
        nextOpenId = openId;
        nicknames.put(openId, nickname);
    }

    public static String nicknameOf(String openId) {
        return nicknames.get(openId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String account = nextOpenId;
        nextOpenId = null;
        if (account == null) {
            listener.onCancel();
            return 0;
        }
        try {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("openid", account);
            answer.put("access_token", "qq-token-" + account);
            answer.put("expires_in", 7776000L);
            setOpenId(account);
            setAccessToken("qq-token-" + account, "7776000");
            listener.onComplete(answer);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }

    public QQToken getQQToken() {
        return new QQToken(appId, openId, accessToken);
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
        expiresIn = null;
    }

    /** Sharing to QQ: nothing is sent, the share reports "cancelled". */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** The params of the last Qzone share, for tests. */
    public static Bundle lastQzoneShare;

    /** Sharing to Qzone: nothing is sent, the share reports "cancelled". */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastQzoneShare = params;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
