/*
 * Runs Weibo SSO authorization and turns the returned bundle into the three-item result the
 * presenter expects. The SsoHandler stays in a field because SSO answers through the activity's
 * onActivityResult, which the presenter forwards to authorizeCallBack. Without that forward the
 * listener never fires. On success the uid, token and expiry are saved through LoginStateUtil
 * before the callback runs.
 */
package com.valvovan.app.Authorization.authorizeStrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.valvovan.app.basexiu.utils.XiuLogger;

import unnamed.LoginStateUtil;
import unnamed.ResultCallback;

/**
 * 微博授权。The callback gets {uid, userName, ""}, or null when the user cancels or Weibo answers
 * an error. The token is kept for the Weibo logout.
 */
public class WeiboAuthorizeStrategy {
    public static final String SOURCE = "sina_weibo";

    private Activity mActivity;
    private SsoHandler mSsoHandler;

    public WeiboAuthorizeStrategy(Activity activity) {
        mActivity = activity;
    }

    public void authorize(final ResultCallback callback) {
        WeiboAuth weiboAuth = new WeiboAuth(mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
        // A new handler replaces the old one on each authorize, so only the latest attempt
        // receives forwarded activity results.
        mSsoHandler = new SsoHandler(mActivity, weiboAuth);
        mSsoHandler.authorize(new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                LoginStateUtil.setUid(mActivity, token.getUid());
                LoginStateUtil.setAccessToken(mActivity, token.getToken());
                LoginStateUtil.setExpiresTime(mActivity, token.getExpiresTime());
                // No head image is taken from Weibo, so the third slot is "" and the server gets
                // an empty image URL.
                callback.onResult(new String[]{token.getUid(), values.getString("userName"), ""});
            }

            @Override
            public void onWeiboException(WeiboException e) {
                XiuLogger.getAuthLogger().log("微博授权错误：" + e.getMessage());
                callback.onResult(null);
            }

            @Override
            public void onCancel() {
                callback.onResult(null);
            }
        });
    }

    /**
     * Before authorize has run, mSsoHandler is null and the activity result is ignored.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
