/*
 * Signs the user in through the QQ SDK and, on success, asks QQ for the profile, then hands the
 * caller one three-item array or null. The Tencent object is created on first use and stored on
 * the application, so later logins reuse it. Two listeners are chained: the login listener's
 * onComplete starts the user-info request. Both inherit the cancel and error handling of
 * AuthListener, so a failure at either step also ends in a callback.
 */
package com.valvovan.app.Authorization.authorizeStrategy;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.constant.ThirdLoginAndBind.AppConstants;
import com.valvovan.app.basexiu.utils.XiuLogger;

import org.json.JSONObject;

import unnamed.ResultCallback;

/**
 * QQ 授权：登录后取昵称和头像。The callback gets {openId, nickName, headImgUrl}, or null when the
 * user cancels or QQ answers an error.
 */
public class QQAuthorizeStrategy {
    public static final String SOURCE = "tencent_qq";

    private Activity mActivity;

    public QQAuthorizeStrategy(Activity activity) {
        mActivity = activity;
    }

    public void authorize(final ResultCallback callback) {
        BaseXiuApplication app = BaseXiuApplication.getAppInstance();
        // The Tencent object is created once per process and kept on the application, so every
        // later authorization and any other module share it.
        if (app.tencent == null) {
            app.tencent = Tencent.createInstance(AppConstants.APP_ID, mActivity);
        }
        final Tencent tencent = app.tencent;
        tencent.login(mActivity, "all", new AuthListener(callback) {
            @Override
            public void onComplete(Object response) {
                JSONObject obj = (JSONObject) response;
                // Only ret 0 is a signed-in account.
                if (obj.optInt("ret", -1) != 0) {
                    callback.onResult(null);
                    return;
                }
                // The openId is captured here because the profile listener below needs it to build
                // the result array.
                final String openId = obj.optString("openid");
                new UserInfo(mActivity, tencent.getQQToken()).getUserInfo(new AuthListener(callback) {
                    @Override
                    public void onComplete(Object userInfo) {
                        JSONObject info = (JSONObject) userInfo;
                        // The order {openId, nickName, headImgUrl} is what ThirdAuthorizePresenter
                        // indexes; optString gives "" rather than null for a missing field.
                        callback.onResult(new String[]{openId, info.optString("nickname"), info.optString("figureurl_qq_1")});
                    }
                });
            }
        });
    }

    /**
     * Shared base of both listeners: SDK errors (logged first) and cancellations become a null
     * result, and each request supplies only its own onComplete.
     */
    private abstract static class AuthListener implements IUiListener {
        private ResultCallback callback;

        AuthListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(UiError error) {
            XiuLogger.getAuthLogger().log("QQ授权错误：" + error.errorMessage);
            callback.onResult(null);
        }

        @Override
        public void onCancel() {
            callback.onResult(null);
        }
    }
}
