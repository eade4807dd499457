/*
 * Fetches one page of account change records while a progress dialog is shown. getParam joins the
 * four string parameters into a query string. GetAccountChangeListFactory parses that query into
 * an AccountChangeTotalInfo. onPostExecute passes the result to the listener and then dismisses
 * the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.AccountChangeTotalInfo;
import org.valvovan.parse.GetAccountChangeListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 说明：获取账户变更信息
 */
public class GetAccountChangeListTask extends AsyncTask<String, Integer, AccountChangeTotalInfo>{

	private Activity activity;
	private CustomProgressDialog dialog;
	private ITaskCallbackListener listener;
	private GetAccountChangeListFactory factory;
	private Utils util;
	
	public GetAccountChangeListTask(Activity activity,ITaskCallbackListener listener){
		this.activity=activity;
		this.listener=listener;
		util=Utils.getInstance();
	}
	
	@Override
	protected AccountChangeTotalInfo doInBackground(String... params) {
		factory=new GetAccountChangeListFactory();
		return factory.getAccountChangeParse(getParam(params));
	}
	
	/**
	 * Expects at least four entries, in the order page, start date, end date, type, and inserts
	 * each value as given. For example, {"2","s","e","0"} yields
	 * "currentPage=2&startDate=s&endDate=e&type=0".
	 */
	private String getParam(String[] params){
		StringBuffer buffer=new StringBuffer();
		buffer.append("currentPage="+params[0]).append("&startDate="+params[1]).append("&endDate="+params[2]).append("&type="+params[3]);
		return buffer.toString();
	}

	@Override
	protected void onPostExecute(AccountChangeTotalInfo result) {
		listener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog=new CustomProgressDialog(this.activity,2130968611);
		if(dialog!=null){
			dialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		// After cancel, AsyncTask runs onCancelled instead of onPostExecute, so this is the only
		// place the dialog is closed on that path.
		if (dialog != null)
			dialog.dismiss();
		super.onCancelled();
	}
	
	
	
}
