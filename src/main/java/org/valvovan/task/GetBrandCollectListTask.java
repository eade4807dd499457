/*
 * Fetches one page of the user's collected brands. doInBackground checks the connection with
 * Utils.checkNetworkInfo and only then asks GetBrandCollectListFactory for "pageNum=<n>".
 * onPostExecute passes the CollectBrandListInfo, or null when offline, to the listener and closes
 * any dialog. The dialog is shown only when bool_flag is true and has no cancel listener.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CollectBrandListInfo;
import org.valvovan.parse.GetBrandCollectListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetBrandCollectListTask extends AsyncTask<Integer, Integer, CollectBrandListInfo>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetBrandCollectListFactory factory;
	private CustomProgressDialog dialog;
	private Utils util;
	private boolean bool_flag;//是否显示对话框

	public GetBrandCollectListTask(Activity activity, ITaskCallbackListener userLoginListener,boolean bool_flag) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		this.bool_flag = bool_flag;

	}

	@Override
	protected CollectBrandListInfo doInBackground(Integer... params) {
		// Starts as null so an offline device gives the listener null instead of making a request.
		CollectBrandListInfo result = null;
		if (Utils.checkNetworkInfo(activity)) {
			factory = new GetBrandCollectListFactory();
			// Page 3 becomes the query pageNum=3.
			result = factory.getBrandCollectListParse("pageNum="+params[0]);
		}
		return result;
	}

	@Override
	protected void onPostExecute(CollectBrandListInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Here true means show the dialog, the reverse of more_bool in the other brand tasks.
		if (bool_flag){
			dialog = new CustomProgressDialog(activity,2130968611);			
			if (dialog != null) {
				dialog.show();
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
