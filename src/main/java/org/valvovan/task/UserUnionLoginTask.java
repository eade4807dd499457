/*
 * Starts a third-party login using a dialog passed in by the caller; onPreExecute only attaches a
 * cancel listener to it. doInBackground reads the nickname, userSource, WeChat open id and avatar
 * URL from its arguments and posts the form from getParam to UserUnionFactory.loginEntrance.
 * onPostExecute dismisses the dialog and notifies the listener. On success it sets a login type by
 * userSource and marks the user as logged in only when the returned bind status is true.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import java.net.URLEncoder;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.parse.UserUnionFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class UserUnionLoginTask extends AsyncTask<String, Integer, UserInfo> {
	private UserUnionFactory factory;
	private Activity context;
	private CustomProgressDialog dialog;
	private Utils util;
	private XiuApplication app;
	private ITaskCallbackListener userLoginListener;
	private String nickName, headImgUrl, userSource, weChatOpenId, partnerId;

	public UserUnionLoginTask(Context context,
			ITaskCallbackListener userLoginListener, CustomProgressDialog dialog) {
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		app = XiuApplication.getAppInstance();
		this.dialog = dialog;
	}

	@Override
	protected UserInfo doInBackground(String... params) {
		factory = new UserUnionFactory();
		nickName = params[0];
		userSource = params[1];
		weChatOpenId = params[2];
		headImgUrl = params[3];
		XiuLog.i("nickName:" + nickName + ",headImgUrl:" + headImgUrl);
		// The open id is sent only for the WeChat source. Other sources pass an empty string,
		// which getParam then leaves out.
		if ("tencent_wechat".equals(userSource)) {
			// getParam reads the nickName and headImgUrl fields, so they must be assigned above
			// before it is called.
			return factory.loginEntrance(getParam(params[1], params[2]));
		} else {
			return factory.loginEntrance(getParam(params[1], ""));
		}
	}

	protected void onPostExecute(UserInfo result) {
		if (dialog != null) {
			util.dismissDialog(dialog);
		}
		if (userLoginListener != null) {
			userLoginListener.doTaskComplete(result);
		}

		if (result != null) {
			ResponseInfo info = result.getResponseInfo();
			if (info != null && info.isResult()) {

				if ("tencent_qq".equals(userSource)) {

					app.setLoginType(1);
				}

				if ("sina_weibo".equals(userSource)) {

					app.setLoginType(2);
				}

				if ("alipay".equals(userSource)) {

					app.setLoginType(3);
				}

				if ("tencent_wechat".equals(userSource)) {
					app.setLoginType(4);
				}
				// The login type is set whenever the response succeeds, but the logged-in flag is
				// set only when getBindStatus returns true.
				if (result.getBindStatus()) {
					app.setIsLogin(true);
				}
			}
		}
		super.onPostExecute(result);
	}

	protected void onPreExecute() {
		if (dialog != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (!isCancelled()) {
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 参数封装
	 * 
	 * @param userSource
	 * @param weChatOpenId
	 * @return
	 */
	private String getParam(String userSource, String weChatOpenId) {
		// 封装参数
		StringBuffer sb = new StringBuffer();
		try {
			XiuLog.v("联合登陆PartnerId:" + app.getOpenId());
			sb.append("userSource=" + URLEncoder.encode(userSource, "utf-8"));
			sb.append("&partnerId=" + app.getOpenId());
			if (weChatOpenId != null && weChatOpenId.trim().length() > 0) {
				sb.append("&weChatOpenId=" + URLEncoder.encode(weChatOpenId, "utf-8"));
			}
			// This form sends loginChannel android-app, unlike the plain android value sent by
			// UserLoginTask and UserUnionLoginAndBindTask.
			sb.append("&loginChannel=android-app");
			sb.append("&thirdName=" + URLEncoder.encode(nickName, "utf-8"));
			sb.append("&thirdPortraitURL="
					+ URLEncoder.encode(headImgUrl, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
}
