/*
 * Runs GetBankAccountListFactory off the UI thread, shows a progress dialog while it works, and
 * hands the parsed result to the ResultCallback. The callback runs before the dialog is dismissed,
 * so any UI change made in onResult happens while the dialog is still up.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import android.app.Activity;
import android.content.DialogInterface;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountListInfo;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.ResultCallback;

public class GetBankAccountTask extends RxTask<Void,Integer,BankAccountListInfo> {
	private GetBankAccountListFactory factory;
	private ResultCallback listener;
	private CustomProgressDialog dialog;
	private Activity activity;

	public GetBankAccountTask(Activity activity,ResultCallback listener) {
		super(activity);
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	protected BankAccountListInfo doInBackground(Void... params) {
		// Runs on the worker thread, where the factory's blocking HTTP call waits for the reply.
		factory = new GetBankAccountListFactory();
		return factory.getBankAccountList();
	}

	@Override
	protected void onPostExecute(BankAccountListInfo result){
		listener.onResult(result);

		if (dialog != null) {
			dialog.dismiss();
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, R.drawable.xiu_dialog_frame);

		if(dialog != null)
		{
			dialog.show();
			// Tapping outside the dialog does not dismiss it. Cancelling it, for example with
			// back, calls onCancelled.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onCancelled();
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
