/*
 * Sends a list to GetOrderMsgFactory on a worker thread and returns the parsed OrderMsgInfo to the
 * listener. A modal progress dialog covers the call, and the user cancelling it cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.OrderMsgInfo;
import org.valvovan.parse.GetOrderMsgFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetOrderMsgTask extends AsyncTask<Object, Integer, OrderMsgInfo> {
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private GetOrderMsgFactory getOrderMsgFactory;
	private Utils util;
	public GetOrderMsgTask(Activity context, ITaskCallbackListener taskLCL) {
		this.activity=context;
		this.userLoginListener=taskLCL;
		util = Utils.getInstance();
	}
	@Override
	protected OrderMsgInfo doInBackground(Object... arg0) {
		getOrderMsgFactory = new GetOrderMsgFactory();
		// The first argument must be an ArrayList. Any other type throws ClassCastException on the
		// worker thread, and the elements' type is not checked.
		OrderMsgInfo orderMsgInfo = getOrderMsgFactory.getOrderMsgParse((ArrayList) arg0[0]);
		return orderMsgInfo;
	}
	@Override
	protected void onPostExecute(OrderMsgInfo result) {
		// The listener is called before the dialog is dismissed.
		userLoginListener.doTaskComplete(result);
        if (dialog != null) dialog.dismiss();
		super.onPostExecute(result);
		
	}
	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, 2130968611);
		if(dialog != null){
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			// A user cancel cancels the task only once. AsyncTask then calls onCancelled rather
			// than onPostExecute, so the listener hears nothing.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!isCancelled()){
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
}
