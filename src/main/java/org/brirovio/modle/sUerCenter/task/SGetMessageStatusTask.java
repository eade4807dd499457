/*
 * Runs the message status request off the main thread through SGetMessageStatusFactory. It then
 * logs the bean and hands it to the listener on the main thread.
 */
package org.brirovio.modle.sUerCenter.task;

import android.os.AsyncTask;

import org.brirovio.bean.SMessageStatusBean;
import org.brirovio.modle.sUerCenter.controller.SGetMessageStatusFactory;
import org.brirovio.util.SLog;
import org.valvovan.i.ITaskCallbackListener;

public class SGetMessageStatusTask extends
		AsyncTask<String, String, SMessageStatusBean> {

	private SGetMessageStatusFactory factory;
	private ITaskCallbackListener listener;

	public SGetMessageStatusTask(ITaskCallbackListener listener) {
		this.listener = listener;

	}

	/**
	 * The request is sent with an empty parameter string.
	 */
	@Override
	protected SMessageStatusBean doInBackground(String... params) {
		factory = new SGetMessageStatusFactory();
		return factory.getMessagetStatus("");
	}

	/**
	 * result is null on any failure, so the listener must accept null. The listener itself must be
	 * non-null.
	 */
	@Override
	protected void onPostExecute(SMessageStatusBean result) {
		SLog.d("Messagejson" + result);
		listener.doTaskComplete(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
