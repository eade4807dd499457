/*
 * Fetches user center info in the background. buildQuery forms the searchUserId query, the
 * factory's getUserInfo runs with it, and the result goes to the listener on the main thread.
 */
package org.brirovio.modle.sUerCenter.task;

import android.os.AsyncTask;

import org.brirovio.bean.SUserCenterBean;
import org.brirovio.modle.sUerCenter.controller.SGetUserInfoFactory;
import org.valvovan.i.ITaskCallbackListener;

public class SGetUserCenterInfoTask extends
		AsyncTask<String, String, SUserCenterBean> {
	private SGetUserInfoFactory factory;
	private ITaskCallbackListener listener;

	public SGetUserCenterInfoTask(ITaskCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	protected SUserCenterBean doInBackground(String... params) {
		factory = new SGetUserInfoFactory();
		return factory.getUserInfo(buildQuery(params));
	}

	@Override
	protected void onPostExecute(SUserCenterBean result) {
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

	/**
	 * Only a single argument is used, so ("42") gives "searchUserId=42". Zero, two or more
	 * arguments, or null, give an empty query string.
	 */
	private String buildQuery(String[] params) {
		StringBuffer sBuffer = new StringBuffer();
		if (params != null && params.length == 1) {
			sBuffer.append("searchUserId=" + params[0]);
		}

		return sBuffer.toString();
	}
}
