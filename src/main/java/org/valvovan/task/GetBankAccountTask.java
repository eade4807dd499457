/*
 * Loads a bank account list while a progress dialog is shown. doInBackground takes no arguments
 * and returns what GetBankAccountListFactory parses. onPostExecute hands that result to the
 * listener and then dismisses the dialog. Outside touches cannot close the dialog, but cancelling
 * it cancels the task. After that, AsyncTask skips onPostExecute, so the listener hears nothing.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BankAccountListInfo;
import org.valvovan.parse.GetBankAccountListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 说明：获取银行账号
 */
public class GetBankAccountTask extends AsyncTask<Void, Integer, BankAccountListInfo>{

	private Activity activity;
	private Utils util;
	private GetBankAccountListFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	
	public GetBankAccountTask(Activity activity,ITaskCallbackListener listener){
		this.activity=activity;
		this.listener=listener;
		util=Utils.getInstance();
	}
	
	@Override
	protected BankAccountListInfo doInBackground(Void... params) {
		factory=new GetBankAccountListFactory();
		return factory.getBankAccountListParse();
	}

	@Override
	protected void onPostExecute(BankAccountListInfo result) {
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
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!isCancelled()){
						// cancel(true) may interrupt the running request. The isCancelled check
						// keeps a repeated dialog cancel from calling it again.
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
