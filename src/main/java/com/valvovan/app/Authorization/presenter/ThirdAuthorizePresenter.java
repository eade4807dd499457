/*
 * Drives third-party sign-in for a login screen. authorize picks a client flow by thirdName; each
 * flow reports an {id, nickName, headImgUrl} array or null to one shared ResultCallback.
 * onAuthorized sends a non-null result to the server through UserUnionLoginTask, and onUnionLogin
 * acts on the reply; both paths finish mActivity. attachView must run before authorize, since
 * every flow uses mActivity or mView. The host must also forward onActivityResult, or the Weibo
 * flow never completes.
 */
package com.valvovan.app.Authorization.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvovan.app.Authorization.authorizeStrategy.QQAuthorizeStrategy;
import com.valvovan.app.Authorization.authorizeStrategy.WeiboAuthorizeStrategy;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.user.ThirdBindInfo;
import com.valvovan.app.modulelogin.model.task.UserUnionLoginTask;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;
import com.valvovan.app.modulelogin.view.activity.LoginThirdBindPhoneActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import unnamed.LoginStateUtil;
import unnamed.ResultCallback;
import unnamed.ThirdAuthorizeContract;
import unnamed.ToastUtil;

/**
 * 第三方授权登录：1 QQ, 2 微博, 3 支付宝, 4 微信. After the client signs in, the account is sent
 * to /loginReg/federateLogin.shtml. A linked account with a bound mobile is logged in; otherwise
 * the user binds a mobile first (LoginThirdBindPhoneActivity), binding to the linked account when
 * there is one and registering a new one when there is not.
 */
public class ThirdAuthorizePresenter {
    private Activity mActivity;
    private ThirdAuthorizeContract.View mView;
    private WeiboAuthorizeStrategy mWeiboStrategy;

    public void attachView(Activity activity, ThirdAuthorizeContract.View view) {
        mActivity = activity;
        mView = view;
    }

    /**
     * @param thirdName     第三方类型
     * @param authorizeType 授权类型，1 登录
     */
    public void authorize(final int thirdName, int authorizeType) {
        // One callback serves all providers; the cast relies on each flow delivering a String[] or
        // null.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object object) {
                onAuthorized(thirdName, (String[]) object);
            }
        };
        if (thirdName == 1) {
            new QQAuthorizeStrategy(mActivity).authorize(callback);
        } else if (thirdName == 2) {
            // The strategy is kept so onActivityResult can pass the SSO result to this attempt.
            mWeiboStrategy = new WeiboAuthorizeStrategy(mActivity);
            mWeiboStrategy.authorize(callback);
        } else if (thirdName == 3) {
            authorizeAlipay(callback);
        } else if (thirdName == 4) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "valvovan_login";
            // sendReq is false when WeChat is missing or does not take the request.
            if (!BaseXiuApplication.getAppInstance().wxAPI.sendReq(req)) {
                callback.onResult(null);
            }
        } else {
            // An unknown thirdName is handled like a cancelled sign-in.
            callback.onResult(null);
        }
    }

    private void authorizeAlipay(final ResultCallback callback) {
        mView.showProgress();
        // authV2 blocks, so it runs on the io scheduler and its result is handled on the main
        // thread, where the views may be touched. A thrown error also hides the progress and
        // reports null.
        Observable.fromCallable(() -> new AuthTask(mActivity).authV2("apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie", true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mView.hideProgress();
                    callback.onResult(parseAlipayUser(result));
                }, throwable -> {
                    mView.hideProgress();
                    callback.onResult(null);
                });
    }

    /**
     * 9000 is a signed-in user; its user_id serves as the account id and name.
     */
    private String[] parseAlipayUser(Map<String, String> result) {
        if (!"9000".equals(result.get("resultStatus"))) {
            return null;
        }
        // The "result" value is '&'-joined key=value pairs: for example, "a=1&user_id=2088&b=2"
        // yields {"2088", "2088", ""}. Without a user_id pair the result is null.
        for (String pair : result.get("result").split("&")) {
            if (pair.startsWith("user_id=")) {
                String userId = pair.substring("user_id=".length());
                return new String[]{userId, userId, ""};
            }
        }
        return null;
    }

    /**
     * @param user {openId, nickName, headImgUrl}; null when the user did not sign in
     */
    private void onAuthorized(final int thirdName, final String[] user) {
        final Context ctx = mView.getContext();
        if (user == null) {
            ToastUtil.show(ctx, "授权已取消");
            LoginHomeActivity.isClickThird = true;
            mActivity.finish();
            return;
        }
        final String userSource = getUserSource(thirdName);
        LoginStateUtil.setPartnerId(ctx, user[0]);
        // Only WeChat sends its openId as a separate field: thirdName 4 copies user[0], and every
        // other provider sends "".
        final String weChatOpenId = thirdName == 4 ? user[0] : "";
        // The task arguments are the endpoint, nickname, source, WeChat openId and head image, in
        // that order.
        new UserUnionLoginTask(mActivity, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                onUnionLogin(thirdName, userSource, weChatOpenId, user, (ThirdBindInfo) object);
            }
        }, false, false).startTask(new String[]{"https://mportal.shop.example/loginReg/federateLogin.shtml", user[1], userSource, weChatOpenId, user[2]});
    }

    private void onUnionLogin(int thirdName, String userSource, String weChatOpenId, String[] user, ThirdBindInfo info) {
        Context ctx = mView.getContext();
        LoginHomeActivity.isClickThird = true;
        // A null info means the request itself failed; a false result carries the server's own
        // message to show.
        if (info == null || !info.isResult()) {
            ToastUtil.show(ctx, info == null ? "请求出错，请稍后再试！" : info.getErrorMsg());
        } else if (info.isBindStatus()) {
            LoginStateUtil.setLoginStatus(ctx, true);
            ctx.sendBroadcast(new Intent("com.valvovan.back.login.action"));
        } else {
            // isBindUser is true when the server returned an existing user.
            mActivity.startActivity(new Intent(mActivity, LoginThirdBindPhoneActivity.class)
                    .putExtra("from_third_login", thirdName)
                    .putExtra("isBindUser", info.getUserInfo() != null)
                    .putExtra("nickName", user[1])
                    .putExtra("userSource", userSource)
                    .putExtra("weChatOpenId", weChatOpenId)
                    .putExtra("headImgUrl", user[2])
                    .putExtra("partnerId", user[0]));
        }
        mActivity.finish();
    }

    /**
     * Every thirdName other than 1 to 3 maps to the WeChat source; authorize has already turned
     * unknown values into a cancelled result.
     */
    private String getUserSource(int thirdName) {
        if (thirdName == 1) {
            return QQAuthorizeStrategy.SOURCE;
        } else if (thirdName == 2) {
            return WeiboAuthorizeStrategy.SOURCE;
        } else if (thirdName == 3) {
            return "alipay";
        }
        return "tencent_wechat";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWeiboStrategy != null) {
            mWeiboStrategy.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
