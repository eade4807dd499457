/*
 * Changes whether the user follows someone, in the background while a progress dialog is up.
 * onPreExecute builds and shows the dialog, and doInBackground asks SChangeUserFollowStateFactory
 * for the change. onPostExecute reports the SBean to the listener, then dismisses the dialog.
 */
package org.brirovio.modle.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.controller.SChangeUserFollowStateFactory;
import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.FollowCancelListener;

public class SChangeUserFollowStateTask extends AsyncTask<String, Integer, SBean> {
	private SChangeUserFollowStateFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog progressDialog;
	private Context context;

	/**
	 * Returns the given task's dialog, which stays null until onPreExecute has run.
	 */
	public static CustomProgressDialog getProgressDialog(SChangeUserFollowStateTask task) {
		return task.progressDialog;
	}

	public SChangeUserFollowStateTask(Context context,ITaskCallbackListener listener) {
		this.listener = listener;
		this.context = context;
	}


	/**
	 * Needs at least two arguments, and the first must be non-null. A first argument of "0" gives
	 * state true and anything else gives false. For example ("1", "77") calls
	 * changeFollowState(false, "77").
	 */
	@Override
	protected SBean doInBackground(String... params) {
		factory = new SChangeUserFollowStateFactory();
		boolean state = params[0].equals("0");
		SBean base = factory.changeFollowState(state, params[1]);
		return base;
	}

	@Override
	protected void onPostExecute(SBean result) {
		listener.doTaskComplete(result);
		SHelper.disimissDialog(progressDialog);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new CustomProgressDialog(context, 2130968611);
		SHelper.showDialog(progressDialog);
		// The back key and outside touches do not cancel the dialog. The FollowCancelListener
		// built with this task only runs if other code cancels it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new FollowCancelListener(this));
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
