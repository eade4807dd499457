/*
 * Registers a new account with an SMS code and binds it to a third-party login. doInBackground
 * takes userSource, WeChat open id, login name, password and SMS code. It encrypts the password
 * with a freshly fetched server timestamp and posts the form from getParam through
 * UserUnionFactory.registAndBind. The caller supplies the progress dialog, and this class only
 * attaches a cancel listener to it. onPostExecute dismisses the dialog if it is still showing and
 * calls the listener. On success it then records the third-party name, a login type by userSource
 * and the logged-in flag.
 */
package org.valvovan.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import java.net.URLEncoder;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.parse.GetTestTimeOutFactory;
import org.valvovan.parse.UserUnionFactory;
import org.valvovan.util.EncryptUtils;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class UserUnionRegistAndBindTask extends AsyncTask<String, Integer, UserInfo> {
	private UserUnionFactory factory;
	private Utils util;
	private ProgressDialog dialog;
	private XiuApplication app;
	private String userSource, wechatOpenId, loginName, password, smsCode;
	private ITaskCallbackListener callBackListener;

	public UserUnionRegistAndBindTask(Context context, ITaskCallbackListener callBackListener, ProgressDialog dialog) {
		this.callBackListener = callBackListener;
		util = Utils.getInstance();
		this.dialog = dialog;
		app = XiuApplication.getAppInstance();
	}

	@Override
	protected UserInfo doInBackground(String... params) {
		GetTestTimeOutFactory factoryTime = new GetTestTimeOutFactory();
		String timestamp = factoryTime.getTestTimeOutParse();
		// With no timestamp the registration is skipped and null is returned.
		if (timestamp != null && timestamp.length() > 0) {
			factory = new UserUnionFactory();
			userSource = params[0];
			wechatOpenId = params[1];
			loginName = params[2];
			password = params[3];
			smsCode = params[4];
			// Five arguments are required. All of them are kept in fields, but only userSource is
			// read again, in onPostExecute.
			return factory.registAndBind(getParam(params[0], params[1], params[2], EncryptUtils.encrypt(params[3], timestamp), params[4]));
		} else
			return null;
	}

	protected void onPostExecute(UserInfo result) {
		// responseInfo is read up front, so a null result skips the login-state updates without a
		// NullPointerException.
		ResponseInfo responseInfo = result != null ? result.getResponseInfo() : null;

		if (dialog != null && dialog.isShowing()) {
			util.dismissDialog(dialog);
		}

		if (callBackListener != null) {
			callBackListener.doTaskComplete(result);
		}

		// Example: a successful response whose userSource matches none of the strings sets the
		// name and the login flag but keeps the old login type.
		if (responseInfo != null && responseInfo.isResult()) {

			app.setUserThirdName(result.getNickName());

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
			app.setIsLogin(true);
		}
		super.onPostExecute(result);
	};

	@Override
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

	/***
	 * 拼接参数
	 * 
	 * @param userSource
	 * @param wechatOpenId
	 * @param loginName
	 * @param encryptPswd
	 * @param smsCode
	 * @return
	 */
	private String getParam(String userSource, String wechatOpenId,
			String loginName, String encryptPswd, String smsCode) {
		StringBuffer sb = new StringBuffer();

		try {
			XiuLog.v("openid:" + app.getOpenId());
			sb.append("&userSource=" + URLEncoder.encode(userSource, "utf-8"));
			sb.append("&partnerId=" + app.getOpenId());
			// weChatOpenId is added only when it is non-empty. regSource and regType are fixed
			// values sent with every request.
			if (wechatOpenId != null && wechatOpenId.length() > 0) {
				sb.append("&weChatOpenId=" + URLEncoder.encode(wechatOpenId, "utf-8"));
			}
			sb.append("&loginName=" + URLEncoder.encode(loginName, "utf-8"));

			sb.append("&password=" + URLEncoder.encode(encryptPswd, "utf-8"));
			sb.append("&smsCode=" + URLEncoder.encode(smsCode, "utf-8"));
			sb.append("&regSource=" + "140");
			sb.append("&regType=" + "02");
			sb.append("&thirdName=" + URLEncoder.encode(
					app.getUserThirdName(), "utf-8"));
			sb.append("&thirdPortraitURL=" + URLEncoder.encode(
					app.getUserFaceUrl(), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

}
