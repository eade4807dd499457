/*
 * Starts a third-party login or binding. For type 1 it hands off to the login module. Otherwise it
 * runs the chosen platform's authorisation, turns the outcome into a three-string user (or null),
 * and passes that to one shared callback. The callback either shows a cancel toast or starts
 * BindUnionUserTask, tagged with the platform's source name.
 */
package org.valvovan.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvovan.app.Authorization.ThirdAuthorizationUtil;
import com.valvovan.app.Authorization.authorizeStrategy.QQAuthorizeStrategy;
import com.valvovan.app.XiuApplication;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.task.BindUnionUserTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ResultCallback;

/**
 * 第三方登录/绑定: which is 1 QQ, 2 微博, 3 支付宝, 4 微信. type 1 logs in (through the login
 * module's authorisation page); type 2 binds the authorised account to the logged-in user and
 * hands the BindStatusInfo to the listener. A WeChat binding comes back by the broadcast
 * "wechat_bind_br".
 */
public class LoginServices {
	/**
	 * Index 0 is unused so that which 1–4 index it directly; only those four can reach the
	 * callback, since any other value falls to the default branch.
	 */
	private static final String[] USER_SOURCES = {"", "tencent_qq", "sina_weibo", "alipay", "tencent_wechat"};

	private Activity activity;
	private ITaskCallbackListener listener;
	private int type;

	public LoginServices(Activity activity, ITaskCallbackListener listener, int type) {
		this.activity = activity;
		this.listener = listener;
		this.type = type;
	}

	/**
	 * Login mode returns at once; the platform result then goes through ThirdAuthorizationUtil,
	 * not through the callback below.
	 */
	public void doLogin(final int which) {
		if (type == 1) {
			new ThirdAuthorizationUtil().authorizateLoginByThird(activity, 1, which);
			return;
		}
		// user: {partnerId, nickName, headImgUrl}, null when not authorised
		final ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Object result) {
				String[] user = (String[]) result;
				// A null result covers every failure path here: cancel, SDK error, a bad status,
				// or an unsent request.
				if (user == null) {
					Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
					return;
				}
				// The three user fields go to the task in order: id, nickname, head picture URL.
				new BindUnionUserTask(listener, activity).execute(USER_SOURCES[which], user[0], user[1], user[2]);
			}
		};
		XiuApplication app = XiuApplication.getAppInstance();
		switch (which) {
		case 1:
			new QQAuthorizeStrategy(activity).authorize(callback);
			break;
		case 2:
			// The handler is kept on the application object rather than in a local, where code
			// outside this method can reach it.
			app.mSsoHandler = new SsoHandler(activity, new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html", "all"));
			app.mSsoHandler.authorize(new WeiboAuthListener() {
				@Override
				public void onComplete(Bundle values) {
					// Weibo gives no head picture, so that field is empty.
					callback.onResult(new String[]{values.getString("uid"), values.getString("userName"), ""});
				}

				@Override
				public void onWeiboException(WeiboException e) {
					callback.onResult(null);
				}

				@Override
				public void onCancel() {
					callback.onResult(null);
				}
			});
			break;
		case 3:
			// authV2 blocks, so it runs on an IO thread; the result comes back on the main thread,
			// where the toast and the task start.
			Observable.fromCallable(() -> new AuthTask(activity).authV2(
					"apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie", true))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(result -> {
						String userId = null;
						// Only a resultStatus of "9000" is read; any other leaves userId null. The
						// result is split on "&", so "a=1&user_id=42" yields "42", and a later
						// user_id pair overrides an earlier one.
						if ("9000".equals(result.get("resultStatus"))) {
							for (String pair : result.get("result").split("&")) {
								if (pair.startsWith("user_id=")) {
									userId = pair.substring("user_id=".length());
								}
							}
						}
						// The Alipay user id also stands as the nickname.
						callback.onResult(userId == null ? null : new String[]{userId, userId, ""});
					}, throwable -> callback.onResult(null));
			break;
		case 4:
			// The WeChat API is created and registered once, then reused by later calls.
			if (app.wxAPI == null) {
				app.wxAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				app.wxAPI.registerApp("YOUR_WECHAT_APP_ID");
			}
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "valvovan_bind";
			// A false return means the request never left, so the callback reports failure. On
			// success the answer arrives by broadcast, not through this callback.
			if (!app.wxAPI.sendReq(req)) {
				callback.onResult(null);
			}
			break;
		default:
			break;
		}
	}
}
