/*
 * Checks text for sensitive words in the background, optionally behind a progress dialog. The
 * first argument is sent through SCheckSensitiveWordFactory, and the SBean result goes to the
 * listener on the main thread.
 */
package org.brirovio.modle.task;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.controller.SCheckSensitiveWordFactory;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class SCheckSensitiveWordTask extends AsyncTask<String, Integer, SBean> {
	private SCheckSensitiveWordFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog progressDialog;
	/**
	 * When true, onPreExecute creates no dialog, so progressDialog stays null and onPostExecute
	 * skips the dismiss.
	 */
	private boolean silent;
	private Activity activity;

	public SCheckSensitiveWordTask(Activity activity,ITaskCallbackListener listener, boolean silent) {
		this.activity = activity;
		this.listener = listener;
		this.silent = silent;
	}


	@Override
	protected SBean doInBackground(String... params) {
		factory = new SCheckSensitiveWordFactory();
		// Only params[0] is used. It is URL encoded and appended after "content=".
		return factory.checkSensitive("content=" + Uri.encode(params[0]));
	}

	/**
	 * The listener is called first, and the dialog is dismissed after it returns.
	 */
	@Override
	protected void onPostExecute(SBean result) {
		listener.doTaskComplete(result);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (!silent) {
			progressDialog = new CustomProgressDialog(activity, 2130968611);
			if(progressDialog!=null){
				progressDialog.show();
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
