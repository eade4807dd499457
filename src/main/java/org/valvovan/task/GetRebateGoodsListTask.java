/*
 * Fetches the goods belonging to one rebate order in the background and passes the parsed
 * RebateGoodsListInfo to the callback listener. AsyncTask runs onPreExecute on the UI thread to
 * show a modal progress dialog. doInBackground then builds the query string and calls the parse
 * factory, and onPostExecute hands the result to the listener and closes the dialog. Cancelling
 * the dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RebateGoodsListInfo;
import org.valvovan.parse.GetRebateGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetRebateGoodsListTask extends AsyncTask<String, Integer, RebateGoodsListInfo>{

	private Activity activity;
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetRebateGoodsListFactory factory;
	public GetRebateGoodsListTask(Activity activity, ITaskCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
		util = Utils.getInstance();
	}
	
	@Override
	protected RebateGoodsListInfo doInBackground(String... params) {
		factory = new GetRebateGoodsListFactory();
		return factory.getRebateGoodsListParse(getParam(params));
	}
	
	/**
	 * 返利订单异步
	 * @param params{orderCode,}
	 * @return
	 */
	private String getParam(String ...params){
		// Only params[0] is read, so execute must be given at least one string; for example "A1"
		// yields "orderCode=A1".
		StringBuffer sb = new StringBuffer();
		sb.append("orderCode="+params[0]);
		return sb.toString();
	}
	
	protected void onPostExecute(RebateGoodsListInfo result) {
		// The listener is called before the dialog is dismissed, and it gets whatever the factory
		// returned, null included.
		listener.doTaskComplete(result);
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
					// Once the task is cancelled, AsyncTask calls onCancelled instead of
					// onPostExecute, so the listener is not notified.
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
