/*
 * Changes the praise state of a show in the background while a progress dialog is up. onPreExecute
 * builds and shows the dialog, and doInBackground asks SPraiseFactory for the change.
 * onPostExecute then reports the SBean to the listener before dismissing the dialog.
 */
package org.brirovio.modle.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.controller.SPraiseFactory;
import org.brirovio.util.SHelper;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.PraiseCancelListener;

public class SChangeShowPraiseStateTask extends AsyncTask<String, Integer, SBean> {
	private SPraiseFactory factory;
	private CustomProgressDialog progressDialog;
	private ITaskCallbackListener listener;
	private Context context;

	/**
	 * Returns the given task's dialog, which stays null until onPreExecute has run.
	 */
	public static CustomProgressDialog getProgressDialog(SChangeShowPraiseStateTask task) {
		return task.progressDialog;
	}

	public SChangeShowPraiseStateTask(Context context,ITaskCallbackListener listener) {
		this.listener = listener;
		this.context = context;
	}


	/**
	 * Needs at least two arguments, and the first must be non-null. A first argument of "0" gives
	 * state true and anything else gives false; the second is passed through. For example ("0",
	 * "15") calls changePraiseState(true, "15").
	 */
	@Override
	protected SBean doInBackground(String... params) {
		factory = new SPraiseFactory();
		boolean state = params[0].equals("0");
		SBean base = factory.changePraiseState(state, params[1]);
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
		// With cancelable false the back key does not cancel the dialog. The listener built with
		// this task only runs if the dialog is cancelled some other way.
		progressDialog.setCancelable(false);
		progressDialog.setOnCancelListener(new PraiseCancelListener(this));
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
