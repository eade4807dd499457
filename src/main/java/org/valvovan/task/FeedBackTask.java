/*
 * Submits user feedback. The caller passes a prepared ArrayList<NameValuePair> as the single
 * argument. doInBackground posts it through OthersHelpFactory.executeParse to a fixed feedback
 * endpoint with the flag false. onPostExecute reports the ResponseInfo to the listener before
 * dismissing the progress dialog shown in onPreExecute.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 用户意见反馈
 */
public class FeedBackTask extends AsyncTask<Object, Integer, ResponseInfo> {
	private Activity activity;
	private CustomProgressDialog dialog;
	private OthersHelpFactory helpFactory;
	private ITaskCallbackListener taskListener;
	private Utils util;

	public FeedBackTask(Activity activity, ITaskCallbackListener taskListener) {
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ResponseInfo doInBackground(Object... arg0) {
		helpFactory = new OthersHelpFactory();
		// The cast checks only that the first argument is an ArrayList, failing with
		// ClassCastException otherwise; the element type is not verified.
		return helpFactory.executeParse("http://mportal.shop.example/vomitsay/addvomitsayRemote.shtml",
				(ArrayList<NameValuePair>) arg0[0], false);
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
			// Touching outside does not close the dialog. Only a cancel does, and that then
			// cancels the task if it is not already cancelled.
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

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
