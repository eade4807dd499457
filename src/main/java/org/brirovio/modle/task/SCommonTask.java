/*
 * Runs SCommonFactory.doGet in the background with the first two execute arguments. The SBean goes
 * to the listener unless the activity is finishing. A progress dialog is shown only when
 * requested.
 */
package org.brirovio.modle.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.controller.SCommonFactory;
import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class SCommonTask extends AsyncTask<String, Integer, SBean> {
	private SCommonFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog progressDialog;
	private Activity activity;
	private boolean showProgress = false;
	private Utils utils;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException. The activity is
	 * later checked for finishing.
	 */
	public SCommonTask(Context context,
			ITaskCallbackListener listener,
			boolean showProgress) {
		this.activity = (Activity)context;
		this.listener = listener;
		this.showProgress = showProgress;
		utils = Utils.getInstance();
	}


	/**
	 * Needs at least two strings, which are passed to doGet in order. Fewer throw
	 * ArrayIndexOutOfBoundsException on the background thread.
	 */
	@Override
	protected SBean doInBackground(String... params) {
		factory = new SCommonFactory();
		return factory.doGet(params[0],params[1]);
	}

	/**
	 * The listener is skipped when it is null or when the activity is finishing. The dialog is
	 * still dismissed in both cases.
	 */
	@Override
	protected void onPostExecute(SBean result) {
		if (listener != null && !activity.isFinishing()) {
			listener.doTaskComplete(result);
		}
		SHelper.disimissDialog(progressDialog);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// When showProgress is false, progressDialog stays null, and that null is what
		// SHelper.disimissDialog later receives.
		if (showProgress) {
			progressDialog = new CustomProgressDialog(activity, 2130968611);
			progressDialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
