/*
 * Loads a relationship list page in the background and passes the SUserListPage, or null, to the
 * listener on the main thread.
 */
package org.brirovio.modle.sUerCenter.task;

import android.os.AsyncTask;

import org.brirovio.modle.sUerCenter.controller.SGetRelationShipFactory;
import org.brirovio.modle.sUerCenter.controller.SUserListPage;
import org.valvovan.i.ITaskCallbackListener;

public class SGetUserRelationshipListTask extends
		AsyncTask<String, String, SUserListPage> {
	private SGetRelationShipFactory factory;
	private ITaskCallbackListener listener;

	public SGetUserRelationshipListTask(ITaskCallbackListener listener) {
		this.listener = listener;
	}

	/**
	 * Exactly three arguments are forwarded in order to getRelationShipList. Any other count skips
	 * the factory entirely and returns null, which the listener then receives.
	 */
	@Override
	protected SUserListPage doInBackground(String... params) {
		SUserListPage listPage = null;
		if (params != null && params.length == 3) {
			factory = new SGetRelationShipFactory();
			listPage = factory.getRelationShipList(params[0], params[1],
					params[2]);
		}
		return listPage;
	}

	@Override
	protected void onPostExecute(SUserListPage result) {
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
