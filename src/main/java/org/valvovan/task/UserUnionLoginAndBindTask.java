/*
 * Binds an account, identified by login name and password, to a third-party login and signs the
 * user in. doInBackground expects userSource, WeChat open id, login name and password. It fetches
 * a server timestamp to encrypt the password and sends the form from getParam through
 * UserUnionFactory.loginAndBind. onPostExecute closes the dialog and hands the UserInfo to the
 * listener. Only after that, and only on a successful ResponseInfo, does it store the third-party
 * name and avatar, a login type chosen by userSource, and the logged-in flag.
 */
package org.valvovan.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.valvovan.app.XiuApplication;

import java.net.URLEncoder;

import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.parse.GetTestTimeOutFactory;
import org.valvovan.parse.UserUnionFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.EncryptUtils;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;

public class UserUnionLoginAndBindTask extends AsyncTask<String, Integer, UserInfo> {

	private UserUnionFactory factory;
	private CustomProgressDialog dialog;
	private Context context;
	private Utils util;
	private XiuApplication app;
	private ITaskCallbackListener callBackListener;
	private String userSource, wechatOpenId, loginName, password;
	
	public UserUnionLoginAndBindTask (Context context, ITaskCallbackListener callBackListener){
		this.callBackListener = callBackListener;
		this.context = context;
		util = Utils.getInstance();
		app = XiuApplication.getAppInstance();
	}
	
	@Override
	protected UserInfo doInBackground(String... params) {
		GetTestTimeOutFactory factoryTime = new GetTestTimeOutFactory();
		String timestamp = factoryTime.getTestTimeOutParse();
		// A null or empty timestamp skips the request and returns null, so onPostExecute only
		// closes the dialog and reports null.
		if (timestamp != null && timestamp.length() > 0) {
			factory = new UserUnionFactory();
			userSource = params[0];
			wechatOpenId = params[1];
			loginName = params[2];
			password = params[3];
			return factory.loginAndBind(getParam(params[0], params[1], params[2], EncryptUtils.encrypt(params[3], timestamp)));
		} else {
			return null;
		}
	}

	@Override
	protected void onPostExecute(UserInfo result) {
		SHelper.disimissDialog(dialog);
		if (callBackListener != null) {
			// The listener is called before the application state below changes, so it still sees
			// the previous login state.
			callBackListener.doTaskComplete(result);
		}
		if (result != null) {

			ResponseInfo responseInfo = result.getResponseInfo();

			if (responseInfo != null && responseInfo.isResult()) {

				app.setUserThirdName(result.getNickName());
				app.setUserThirdHead(result.getHeadImg());

				// Each recognised source string sets its own login type, from 1 to 4. Any other
				// source leaves the type unchanged but still marks the user as logged in.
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
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(context, 2130968611);
		SHelper.showDialog(dialog);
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

	private String getParam(String userSource, String wechatOpenId, String loginName, String encryptPswd) {

		StringBuffer sb = new StringBuffer();

		try {
			XiuLog.v("openid:" + app.getOpenId());
			sb.append("userSource=" + URLEncoder.encode(userSource, "utf-8"));
			// The open id from the application is appended without URL encoding. weChatOpenId is
			// sent only when it is non-empty.
			sb.append("&partnerId=" + app.getOpenId());
			if (wechatOpenId != null && wechatOpenId.length() > 0) {
				sb.append("&weChatOpenId=" + URLEncoder.encode(wechatOpenId, "utf-8"));
			}
			sb.append("&loginName=" + URLEncoder.encode(loginName, "utf-8"));
			// 加密后的密码
			sb.append("&password=" + URLEncoder.encode(encryptPswd, "utf-8"));
			sb.append("&loginChannel=android");
			sb.append("&thirdName=" + URLEncoder.encode(app.getUserThirdName(), "utf-8"));
			sb.append("&thirdPortraitURL=" + URLEncoder.encode(app.getUserFaceUrl(), "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
