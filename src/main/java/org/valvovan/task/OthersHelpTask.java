/*
 * Sends a request built from a URL and a parameter string through OthersHelpFactory on a
 * background thread, then passes the ResponseInfo to an optional listener. The bool flag does two
 * jobs: it is forwarded to executeParse, and it decides whether a progress dialog appears during
 * the call.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 其他帮助 AsyncTask
 * 
 */
public class OthersHelpTask extends AsyncTask<String, Integer, ResponseInfo> {
	private Activity activity;

	private ITaskCallbackListener userLoginListener;

	private CustomProgressDialog dialog;

	private Utils util;

	private OthersHelpFactory helpFactory;
	
	/**
	 * With the two-argument constructor this stays false, so no dialog is shown and false reaches
	 * executeParse.
	 */
	private boolean bool = false;

	public OthersHelpTask(Activity activity,
			ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}
	
	

	public OthersHelpTask(Activity activity,
			ITaskCallbackListener userLoginListener,boolean bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		this.bool=bool;
	}



	@Override
	protected ResponseInfo doInBackground(String... params) {
		helpFactory = new OthersHelpFactory();
		// params[0] is the URL and params[1] the parameter string. Both must be present, or
		// indexing throws.
		ResponseInfo info = helpFactory.executeParse(params[0],params[1],bool);

		return info;
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		// A null listener is tolerated, so the task may be built without one.
		if(null!=userLoginListener){
			userLoginListener.doTaskComplete(result);
		}
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if(bool){
			dialog = new CustomProgressDialog(activity, 2130968611);
			if (dialog != null)
			dialog.show();
		}
		super.onPreExecute();
	}

	protected void onCancelled() {
		super.onCancelled();
	}
}
