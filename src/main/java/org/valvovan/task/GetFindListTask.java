/*
 * Loads one page of the find list on an AsyncTask worker thread via GetFindListFactory and returns
 * the parsed FindListInfo to an ITaskCallbackListener. The progress dialog is created in
 * onPreExecute in every case but shown only when more_bool is true, and onPostExecute dismisses it
 * after the callback.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.FindListInfo;
import org.valvovan.parse.GetFindListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetFindListTask extends AsyncTask<String, Integer, FindListInfo>{
	private GetFindListFactory factory;
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private boolean more_bool;
	private Utils util;
	private CustomProgressDialog dialog;
	
	public GetFindListTask(Activity activity,ITaskCallbackListener userLoginListener,boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.util = Utils.getInstance();
		this.more_bool = more_bool;
	}

	

	@Override
	protected FindListInfo doInBackground(String... params) {
		factory = new GetFindListFactory();
		// Takes page number then device id: "2" and "abc" give "pageNum=2&deviceId=abc".
		return factory.getFindListParse("pageNum=" + params[0] + "&deviceId=" + params[1]);		
	}


	@Override
	protected void onPreExecute() {
		// The dialog is built regardless of more_bool, so it is non-null in onPostExecute and
		// dismiss is called even when it was never shown.
		dialog = new CustomProgressDialog(activity,2130968611);
		if(more_bool){
			if(dialog != null)
			dialog.show();
		}
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(FindListInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}

}
