/*
 * Logs a user in with a name and password in the background and records the outcome in
 * XiuApplication. doInBackground fetches a server timestamp, clears stored cookies, encrypts the
 * password with that timestamp and posts the form built by getParam through UserLoginFactory. The
 * bool flag chooses between two modes. A visible login shows a cancellable progress dialog and
 * sets login type 0 on success. A silent one shows no dialog and only marks the user as logged in.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.GetTestTimeOutFactory;
import org.valvovan.parse.UserLoginFactory;
import org.valvovan.util.CookieUtil;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.EncryptUtils;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

/**
 * 用户登录
 */
public class UserLoginTask extends AsyncTask<String, Integer, ResponseInfo> {

	private UserLoginFactory userLoginFactory;
	private CustomProgressDialog dialog;
	private Utils util;
	private XiuApplication app;
	private boolean bool = true;
	private Context activity;
	private ITaskCallbackListener userLoginListener;
	private String pwd, userName;

	public UserLoginTask(Context activity,
			ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		// The context passed in must be an Activity, or this cast throws ClassCastException.
		app = (XiuApplication) ((Activity) this.activity).getApplication();
	}

	public UserLoginTask(Context activity,
			ITaskCallbackListener userLoginListener, boolean bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		app = (XiuApplication) ((Activity) this.activity).getApplication();
		this.bool = bool;
	}

	@Override
	protected ResponseInfo doInBackground(String... params) {
		// 先获取时间戳，作为密码加密的密钥
		GetTestTimeOutFactory factoryTime = new GetTestTimeOutFactory();
		String timestamp = factoryTime.getTestTimeOutParse();
		// Without a non-empty timestamp no login request is made and null is returned, which
		// onPostExecute passes unchanged to the listener.
		if (null != timestamp && !"".equals(timestamp)) {
			userLoginFactory = new UserLoginFactory();
			userName = params[0];
			pwd = params[1];
			// Because the cookies are cleared first, the login request carries no cookies left
			// from an earlier session.
			CookieUtil.getInstance().clearCookies();
			ResponseInfo responseInfo = userLoginFactory.loginParse(getParam(
					params[0],
					EncryptUtils.encrypt(params[1], timestamp)));
			if (responseInfo != null) {
				XiuLog.v("登录结果：" + responseInfo.isResult() + "," + "错误信息："
						+ responseInfo.getErrorMsg());
			}
			return responseInfo;
		} else {
			return null;
		}
	}

	protected void onPostExecute(ResponseInfo result) {
		if (result != null) {
			// 根据返回结果，做程序的登录状态控制
			if (bool && result.isResult()) { // 主动登录成功
				app.setLoginType(0);
				app.setIsLogin(true);
			} else if (result.isResult()) { // 登录成功
				app.setIsLogin(true);
			}
		}
		// The dialog is shown only when bool is true, so it is dismissed only in that case.
		if (bool) {
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		// The listener runs after the application state is updated, so it can read the new login
		// flag.
		if (userLoginListener != null) {
			userLoginListener.doTaskComplete(result);
		}
		super.onPostExecute(result);
	}

	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,
				2130968611);
		if (dialog != null) {
			if (bool) {
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (!isCancelled()) {
							cancel(true);
						}
					}
				});
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 设置登录接口请求参数
	 * 
	 * @param accountName
	 * @param password
	 * @return
	 */
	private ArrayList<NameValuePair> getParam(String accountName,
			String password) {
		// The password passed in here is already encrypted, and encryptFlag Y is sent with it. The
		// other entries are fixed values.
		ArrayList<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("memberVo.regType",
				"02"));
		paramList.add(new BasicNameValuePair("memberVo.logonName", accountName));
		paramList.add(new BasicNameValuePair("memberVo.password", password));
		paramList.add(new BasicNameValuePair("memberVo.isRemember", "1"));
		paramList.add(new BasicNameValuePair("loginChannel", "android"));
		paramList.add(new BasicNameValuePair("encryptFlag", "Y"));
		return paramList;
	}
}
