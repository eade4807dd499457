/*
 * Requests a registration SMS code. On a background thread it sends the phone number and the
 * device id through RegisterGetCodeFactory, then passes the ResponseInfo to the listener. While
 * the request runs, a progress dialog is shown that can be cancelled but not by touching outside
 * it. Cancelling the dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.RegisterGetCodeFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 注册获取验证码
 * 
 */
public class RegisterGetCodeTask extends
		AsyncTask<String, Integer, ResponseInfo> {

	private Activity activity;

	private ITaskCallbackListener taskListener;

	private CustomProgressDialog dialog;

	private Utils util;

	private RegisterGetCodeFactory registerGetCodeFactory;

	public RegisterGetCodeTask(Activity activity,
			ITaskCallbackListener taskListener) {
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}

	@Override
	protected ResponseInfo doInBackground(String... params) {
		registerGetCodeFactory = new RegisterGetCodeFactory();
		// params[0] is the phone number and params[1] the device id; a missing entry makes the
		// indexing throw.
		ResponseInfo info = registerGetCodeFactory
				.registerGetCodeParse(getParam(params[0], params[1]));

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
			// listener gets no result and the dialog is not dismissed there.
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

	/**
	 * For example, phone "123" and device id "abc" give "memberVo.telphone=123&deviceId=abc".
	 */
	private String getParam(String phoneNumber, String deviceId) {

		return new StringBuffer().append("memberVo.telphone=" + phoneNumber)
				.append("&deviceId=" + deviceId).toString();

	}

}
