/*
 * Logs a user in with a name and an SMS code. doInBackground clears cookies and posts a
 * URL-encoded form to a fixed login endpoint through OthersHelpFactory.executeParse. onPostExecute
 * updates the login flags in XiuApplication and then calls the listener. With bool true a
 * cancellable progress dialog is shown and a successful login sets login type 0. With bool false
 * no dialog appears and only the logged-in flag is set.
 */
package org.valvovan.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;
import org.valvovan.util.CookieUtil;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

/***
 * 根据手机验证码登录
 */
public class UserLoginWithVerifyTask extends
		AsyncTask<String, Integer, ResponseInfo> {

	public UserLoginWithVerifyTask(Context activity,
			ITaskCallbackListener listener) {

		this.activity = activity;
		this.listener = listener;
		app = XiuApplication.getAppInstance();
	}

	public UserLoginWithVerifyTask(Context activity,
			ITaskCallbackListener listener, boolean bool) {

		this.activity = activity;
		this.listener = listener;
		this.bool = bool;
		app = XiuApplication.getAppInstance();
	}

	@Override
	protected ResponseInfo doInBackground(String... params) {

		factory = new OthersHelpFactory();
		loginName = params[0];
		smsCode = params[1];
		CookieUtil.getInstance().clearCookies();
		// bool is also passed through to executeParse as its third argument.
		return factory.executeParse("https://mportal.store.example/loginReg/loginWithVerifyCode.shtml",
				getParam(loginName, smsCode), bool);
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		if (result != null) {
			if (bool && result.isResult()) { // 主动登录成功
				app.setLoginType(0);
				app.setIsLogin(true);
			} else if (result.isResult()) { // 登录成功
				app.setIsLogin(true);
			}
		}
		// onPreExecute always creates the dialog but shows it only when bool is true, which is why
		// this check includes bool.
		if (dialog != null && bool) {

			dialog.dismiss();
		}
		if (listener != null) {

			listener.doTaskComplete(result);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		dialog = new CustomProgressDialog(activity,
				2130968611);
		if (dialog != null && bool) {

			dialog.show();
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
	 * 拼接参数
	 * 
	 * @param loginName
	 * @param smsCode
	 * @return
	 */
	private String getParam(String loginName, String smsCode) {

		StringBuilder sb = new StringBuilder();
		// Example: name "a b" and code "1234" produce loginName=a+b&smsCode=1234&regSource=140.
		sb.append("loginName=").append(encode(loginName)).append("&smsCode=")
				.append(encode(smsCode)).append("&regSource=140");
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns a null argument into the text null instead of throwing. If
			// UTF-8 were unsupported, the raw value is returned without encoding.
			return URLEncoder.encode(String.valueOf(value), "utf-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Each field is set in a constructor or in doInBackground. loginName and smsCode only keep
	 * copies of the arguments.
	 */
	private OthersHelpFactory factory;
	private CustomProgressDialog dialog;
	private XiuApplication app;
	private boolean bool = true;
	private Context activity;
	private ITaskCallbackListener listener;
	private String loginName, smsCode;

}
