/*
 * Loads a page of a user's show list in the background. buildQuery turns the execute arguments
 * into a query string, SGetShowListFactory performs the request, and the bean or null goes to the
 * listener on the main thread.
 */
package org.brirovio.modle.sUerCenter.task;

import android.os.AsyncTask;

import org.brirovio.bean.SUserShowListInfo;
import org.brirovio.modle.sUerCenter.controller.SGetShowListFactory;
import org.valvovan.i.ITaskCallbackListener;

public class SGetShowListTask extends
		AsyncTask<String, String, SUserShowListInfo> {

	private SGetShowListFactory factory;
	private ITaskCallbackListener listener;

	public SGetShowListTask(ITaskCallbackListener listener) {
		this.listener = listener;

	}

	@Override
	protected SUserShowListInfo doInBackground(String... params) {
		factory = new SGetShowListFactory();
		return factory.getMessagetStatus(buildQuery(params));
	}

	@Override
	protected void onPostExecute(SUserShowListInfo result) {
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
	 * Exactly two arguments give "searchUserId=<id>&pageNum=<page>", for example ("42", "3") gives
	 * "searchUserId=42&pageNum=3". Any other count, or null, gives an empty string. Values are
	 * appended without URL encoding.
	 */
	private String buildQuery(String... params) {
		StringBuffer sBuffer = new StringBuffer();
		if (params != null && params.length == 2) {
			sBuffer.append("searchUserId=" + params[0]);
			sBuffer.append("&");
			sBuffer.append("pageNum=" + params[1]);
		}
		return sBuffer.toString();
	}
}
