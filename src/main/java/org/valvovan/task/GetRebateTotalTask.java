/*
 * Requests the user's rebate totals with no input parameters and delivers the parsed
 * RebateTotalInfo to the listener. A progress dialog is shown before the background call and
 * dismissed after the result is delivered. Cancelling the dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RebateTotalInfo;
import org.valvovan.parse.GetRebateTotalFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetRebateTotalTask extends AsyncTask<Void, Integer, RebateTotalInfo>{

	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetRebateTotalFactory factory;
	
	public GetRebateTotalTask(Activity activity, ITaskCallbackListener userLoginListener){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	@Override
	protected RebateTotalInfo doInBackground(Void... params) {
		factory = new GetRebateTotalFactory();
		// The task takes Void parameters, so the factory call gets no arguments.
		return factory.getRebateTotalParse();
	}
	
	protected void onPostExecute(RebateTotalInfo result) {
		// Despite its name, this field is simply the task's result callback; it is called first,
		// and the dialog is closed afterwards.
		userLoginListener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, 2130968611);
		if(dialog != null){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// The cancelled task ends in onCancelled, so the listener is not called.
					if(!isCancelled()) {
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}
}
