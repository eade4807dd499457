/*
 * Fetches a single brand's details. doInBackground sends "bId=<id>&v=2.0", built from the first
 * Integer argument, to GetBrandInfoFactory, and onPostExecute passes the BrandInfo to the
 * listener. No progress dialog is shown, and onPreExecute and onCancelled only defer to AsyncTask.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandInfo;
import org.valvovan.parse.GetBrandInfoFactory;

public class GetBrandInfoTask extends AsyncTask<Integer, Integer, BrandInfo> {

	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetBrandInfoFactory factory;

	public GetBrandInfoTask(Activity activity, ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
	}

	@Override
	protected BrandInfo doInBackground(Integer... params) {
		factory = new GetBrandInfoFactory();
		// An Integer 7 becomes bId=7&v=2.0; a null argument is concatenated as bId=null.
		return factory.getBrandInfoParse("bId="+params[0]+"&v=2.0");
	}

	@Override
	protected void onPostExecute(BrandInfo result) {
		userLoginListener.doTaskComplete(result);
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
