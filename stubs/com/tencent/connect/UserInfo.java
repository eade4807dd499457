// Stand-in for the QQ open SDK's user-profile request (not served by any registry): answers the
// nickname of the account the Tencent stand-in signed in, nothing is sent anywhere; without a
// signed-in account it reports "cancelled".
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String nickname = token == null ? null : Tencent.nicknameOf(token.getOpenId());
        if (nickname == null) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("ret", 0);
            info.put("nickname", nickname);
            info.put("figureurl_qq_1", "");
            listener.onComplete(info);
        } catch (JSONException e) {
            listener.onCancel();
        }
    }
}
