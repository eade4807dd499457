/*
 * Runs a coupon activation request. onPreExecute shows a progress dialog, and cancelling that
 * dialog cancels the task. doInBackground sends the card code and activation code from its first
 * two arguments to CouponsActiveFactory as a form-style string. onPostExecute passes the
 * ResponseInfo to the callback and then dismisses the dialog.
 */
package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.task.RxTask;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.CouponsActiveFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

public class CouponsActiveTask extends RxTask<String, Integer, ResponseInfo> {
	private Activity activity;
	private CustomProgressDialog dialog;
	private ResultCallback userLoginListener;
	private Utils util;
	private CouponsActiveFactory couponsActiveFactory;

	public CouponsActiveTask(Activity activity, ResultCallback userLoginListener, boolean bool) {
		super(activity);
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	@Override
	protected ResponseInfo doInBackground(String... arg0) {
		couponsActiveFactory = new CouponsActiveFactory();
		// At least two arguments are needed, card code first and activation code second; fewer
		// throws ArrayIndexOutOfBoundsException. For example ("C1", "A2") sends
		// "cardCode=C1&activeCode=A2", with the values appended as given and not URL-encoded.
		return couponsActiveFactory.activateCoupon(getParam(arg0[0], arg0[1]));
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		// The callback runs before the dialog is dismissed, so it sees the result while the
		// progress dialog is still on screen.
		userLoginListener.onResult(result);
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
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// The guard keeps a second cancel from being issued once the task is already
					// cancelled.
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

	/*
	 * 拼接参数
	 */
	private String getParam(String params, String pramas) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("cardCode=" + params);
		buffer.append("&activeCode=" + pramas);
		return buffer.toString();
	}
}
