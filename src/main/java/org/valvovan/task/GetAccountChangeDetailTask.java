/*
 * Loads one account-change record. doInBackground turns its first argument into an accountChangeId
 * parameter for GetAccountChangeDetailFactory.getAccountChangeParse. onPostExecute hands the
 * AccountChangeInfo to the listener, then dismisses the progress dialog opened in onPreExecute.
 * Cancelling that dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AccountChangeInfo;
import org.valvovan.parse.GetAccountChangeDetailFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 账变详情TASK
 * 
 * 
 */
public class GetAccountChangeDetailTask extends AsyncTask<String, Integer, AccountChangeInfo> {
	private GetAccountChangeDetailFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	private Utils util;
	private Activity activity;

	public GetAccountChangeDetailTask(Activity activity, ITaskCallbackListener listener) {
		this.activity = activity;
		this.listener = listener;
		util = Utils.getInstance();
	}

	@Override
	protected AccountChangeInfo doInBackground(String... arg0) {
		factory = new GetAccountChangeDetailFactory();
		// The whole varargs array is forwarded, but getParam reads only its first element.
		return factory.getAccountChangeParse(getParam(arg0));
	}

	@Override
	protected void onPostExecute(AccountChangeInfo result) {
		// The listener runs before the dialog is dismissed, so the dialog is still visible during
		// the callback.
		listener.doTaskComplete(result);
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
					if (!isCancelled()) {
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();

	}

	/*
	 * 拼接参数
	 */
	private String getParam(String... arg0) {
		StringBuffer buffer = new StringBuffer();
		// For example the id "1024" gives "accountChangeId=1024". The id is not URL-encoded, extra
		// arguments are ignored, and an empty array throws ArrayIndexOutOfBoundsException.
		buffer.append("accountChangeId=" + arg0[0]);
		return buffer.toString();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
