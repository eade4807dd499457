/*
 * Uploads a file off the main thread. onPreExecute shows a progress dialog whose cancellation also
 * cancels the task. doInBackground hands the first two string arguments to
 * UploadFileFactory.uploadFileParse, and onPostExecute passes the parsed UploadFileInfo to the
 * listener before it dismisses the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.UploadFileInfo;
import org.valvovan.parse.UploadFileFactory;
import org.valvovan.util.Utils;

/**
 * 文件上传异步
 */
public class UploadFileTask extends
		AsyncTask<String, Integer, UploadFileInfo> {

	private UploadFileFactory factory;
	private ProgressDialog dialog;
	private Activity activity;
	private Utils util;
	private ITaskCallbackListener taskListener;

	public UploadFileTask(Activity activity,
			ITaskCallbackListener taskListener) {
		this.activity = activity;
		this.taskListener = taskListener;
		util = Utils.getInstance();
	}

	@Override
	protected UploadFileInfo doInBackground(String... params) {
		factory = new UploadFileFactory();
		// At least two arguments are needed; with fewer, an ArrayIndexOutOfBoundsException is
		// thrown on the worker thread.
		return factory.uploadFileParse(params[0], params[1]);
	}

	protected void onPostExecute(UploadFileInfo result) {
		taskListener.doTaskComplete(result);
		if (dialog != null) {
			util.dismissDialog(dialog);
		}
		super.onPostExecute(result);
	}

	protected void onPreExecute() {
		dialog = new ProgressDialog(activity);
		if (dialog != null) {
			util.showDialog(dialog, "正在上传图片……");
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// cancel(true) may interrupt the upload. A cancelled AsyncTask runs
					// onCancelled instead of onPostExecute, so the listener is not called.
					if (!isCancelled()) {
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}
}
