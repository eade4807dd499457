/*
 * Loads one page of the brand list. onPreExecute always shows a progress dialog, and
 * doInBackground passes "pageNum=<n>" to a GetBrandListFactory built with the activity.
 * onPostExecute hands the BrandListInfo to the listener before dismissing the dialog. The dialog
 * has no cancel listener, and the task makes no network check itself.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandListInfo;
import org.valvovan.parse.GetBrandListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetBrandListTask extends AsyncTask<Integer, Integer, BrandListInfo>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetBrandListFactory factory;
	private CustomProgressDialog dialog;
	private Utils util;

	public GetBrandListTask(Activity activity, ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	@Override
	protected BrandListInfo doInBackground(Integer... params) {
		// This factory takes the activity as context and is created fresh on each run, on the
		// worker thread.
		factory = new GetBrandListFactory(activity);	
		// Page 1 becomes pageNum=1.
		return factory.getBrandListParse("pageNum="+params[0]);
	}

	@Override
	protected void onPostExecute(BrandListInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,2130968611);			
		if (dialog != null) {
			dialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
