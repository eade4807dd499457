/*
 * Runs an order-amount calculation on a worker thread. onPreExecute shows a modal progress dialog.
 * doInBackground packs five strings into named form pairs and hands them to GetCountAmountFactory
 * for parsing. onPostExecute passes the resulting CountAmountInfo to the listener and then
 * dismisses the dialog. Cancelling the dialog in any way other than an outside touch cancels the
 * task.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CountAmountInfo;
import org.valvovan.parse.GetCountAmountFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetOrderAmountTask extends AsyncTask<String, Integer, CountAmountInfo> {
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private GetCountAmountFactory getCountAmountFactory;
	
	public GetOrderAmountTask(Activity context, ITaskCallbackListener taskLCL){
		this.activity=context;
		this.userLoginListener=taskLCL;
	}
	@Override
	protected CountAmountInfo doInBackground(String... arg0) {
		getCountAmountFactory = new GetCountAmountFactory();
		CountAmountInfo accountInfo = getCountAmountFactory.getOrderAmountParse(getParam(arg0[0],arg0[1],arg0[2],arg0[3],arg0[4]));
		return accountInfo;
	}
	@Override
	protected void onPostExecute(CountAmountInfo result) {
		// The listener is notified before the dialog closes, and it receives the factory's result
		// unchanged.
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
			// A user cancel calls cancel(true), which interrupts the background call. The
			// isCancelled guard stops a second cancel. AsyncTask then runs onCancelled instead of
			// onPostExecute, so the listener is not called.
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
	
	/**
	 * Pair order matches the argument order. A null argument becomes a pair with a null value.
	 */
	private ArrayList<NameValuePair> getParam(String goodsSn, String goodsSku, String quantity, String couponCode, String isVirtualPay){
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsSn", goodsSn));
		params.add(new BasicNameValuePair("goodsSku", goodsSku));
		params.add(new BasicNameValuePair("quantity", quantity));
		params.add(new BasicNameValuePair("couponCode", couponCode));
		params.add(new BasicNameValuePair("isVirtualPay", isVirtualPay));
		return params;
	}
}
