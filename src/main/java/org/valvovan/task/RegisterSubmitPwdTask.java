/*
 * Submits the password for a new registration. On a background thread it first obtains a key
 * through GetTestTimeOutFactory and encrypts the password with it via EncryptUtils. It then posts
 * the phone number, the encrypted password, the registration type and fixed flags through
 * RegisterSubmitPwdFactory. If no key comes back, the submission is skipped and the listener
 * receives null. A cancelable progress dialog covers the whole sequence.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.GetTestTimeOutFactory;
import org.valvovan.parse.RegisterSubmitPwdFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.EncryptUtils;
import org.valvovan.util.Utils;

/**
 * 注册提交密码
 * 
 */
public class RegisterSubmitPwdTask extends
		AsyncTask<String, Integer, ResponseInfo> {

	private Activity activity;

	private ITaskCallbackListener taskListener;

	private CustomProgressDialog dialog;

	private Utils util;

	private RegisterSubmitPwdFactory registerSubmitPwdFactory;

	public RegisterSubmitPwdTask(Activity activity,
			ITaskCallbackListener taskListener) {
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}

	@Override
	protected ResponseInfo doInBackground(String... params) {
		ResponseInfo info = null;
		// The key must be fetched before encryption can happen. A null or empty key skips the
		// submit entirely and leaves info null.
		String keyCode = new GetTestTimeOutFactory().getTestTimeOutParse();
		if (keyCode != null && !"".equals(keyCode)) {
			registerSubmitPwdFactory = new RegisterSubmitPwdFactory();
			// params[0] is the phone number, params[1] the plain password (encrypted here before
			// it is sent), and params[2] the registration type.
			info = registerSubmitPwdFactory.registerCheckCodeParse(getParam(
					params[0], EncryptUtils.encrypt(params[1], keyCode), params[2]));
		}
		return info;
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		taskListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, 2130968611);
		if (dialog != null) {
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// After cancel(true), AsyncTask calls onCancelled rather than onPostExecute, so the
			// listener is not notified and the dialog is not dismissed there.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					if (!isCancelled())
						cancel(true);
				}
			});
		}
		super.onPreExecute();
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	private ArrayList<NameValuePair> getParam(String phoneNumber,
			String password, String regTYpe) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("memberVo.telphone",
				phoneNumber));
		nameValuePairs
				.add(new BasicNameValuePair("memberVo.password", password));
		nameValuePairs
				.add(new BasicNameValuePair("memberVo.regType", regTYpe));
		// userSource and encryptFlag are constants. encryptFlag "Y" goes with the password field,
		// which holds the output of EncryptUtils.encrypt rather than plain text.
		nameValuePairs.add(new BasicNameValuePair("userSource", "140"));
		nameValuePairs.add(new BasicNameValuePair("encryptFlag", "Y"));
		return nameValuePairs;
	}

}
