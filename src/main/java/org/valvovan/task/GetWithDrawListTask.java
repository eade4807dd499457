/*
 * Loads one page of withdrawal records on a background thread through GetWithDrawListFactory. A
 * progress dialog is shown from onPreExecute until onPostExecute hands the WithDrawListInfo to the
 * listener and dismisses the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.WithDrawListInfo;
import org.valvovan.parse.GetWithDrawListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 获取提现记录列表
 * 
 */
public class GetWithDrawListTask extends
		AsyncTask<Integer, Integer, WithDrawListInfo> {
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetWithDrawListFactory factory;

	public GetWithDrawListTask(Activity activity,
			ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	@Override
	protected WithDrawListInfo doInBackground(Integer... params) {
		WithDrawListInfo info = null;
		// Without a network connection the factory is not called and the listener receives null.
		// params[0] is the page number, sent as currentPage; for example, 2 gives "currentPage=2".
		if (Utils.checkNetworkInfo(activity)) {
			factory = new GetWithDrawListFactory();
			info = factory.getWithDrawListParse("currentPage="
					+ params[0]);
		}
		return info;
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(WithDrawListInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, 2130968611);
		if (dialog != null)
			dialog.show();
		super.onPreExecute();
	}

}
