/*
 * Loads a page of rebate orders filtered by commission status and an order-time range, then hands
 * the parsed RebateTotalInfo to the listener. onPreExecute shows a progress dialog, and
 * doInBackground joins the four inputs into a query string and parses the response. onPostExecute
 * notifies the listener and dismisses the dialog, while cancelling the dialog cancels the task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.RebateTotalInfo;
import org.valvovan.parse.GetRebateOrderListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetRebateOrderListTask extends AsyncTask<String, Integer, RebateTotalInfo>{

	private Activity activity; 
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetRebateOrderListFactory factory;
	
	public GetRebateOrderListTask(Activity activity, ITaskCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
		util = Utils.getInstance();
	}
	
	@Override
	protected RebateTotalInfo doInBackground(String... params) {
		factory = new GetRebateOrderListFactory();
		return factory.getRebateListParse(getParam(params));
	}
	
	/**
	 * 返利订单异步
	 * @param params{commissionsStatus,minOrderTime,maxOrderTime,pageNo}
	 * @return
	 */
	private String getParam(String ...params){
		// Expects exactly this order: commissionsStatus, minOrderTime, maxOrderTime, pageNo. Fewer
		// than four strings throws ArrayIndexOutOfBoundsException. For example ("1","a","b","2")
		// gives "commissionsStatus=1&minOrderTime=a&maxOrderTime=b&pageNo=2", and a null entry
		// becomes the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append("commissionsStatus="+params[0]);
		sb.append("&minOrderTime="+params[1]);
		sb.append("&maxOrderTime="+params[2]);
		sb.append("&pageNo="+params[3]);
		return sb.toString();
	}
	
	protected void onPostExecute(RebateTotalInfo result) {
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
					// After cancel, onPostExecute is skipped, so the listener never sees a result.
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
