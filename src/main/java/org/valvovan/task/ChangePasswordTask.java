/*
 * Changes or resets a password. doInBackground first fetches a server value with
 * GetTestTimeOutFactory and uses it as the key for EncryptUtils.encrypt on the password arguments.
 * It then posts them through OthersHelpFactory to the URL given as the first argument. tag picks
 * the form: 0 sends the old and new passwords plus encryptFlag=Y, and any other value sends only
 * the new one. The listener gets the ResponseInfo, then the progress dialog is dismissed.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.GetTestTimeOutFactory;
import org.valvovan.parse.OthersHelpFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.EncryptUtils;
import org.valvovan.util.Utils;

public class ChangePasswordTask extends AsyncTask<String, Integer, ResponseInfo> {
	private Activity activity;
	private CustomProgressDialog dialog;
	private ITaskCallbackListener userLoginListener;
	private OthersHelpFactory helpFactory;
	private Utils util;
	private boolean bool = false;
	private int tag = 0;

	public ChangePasswordTask(Activity activity, ITaskCallbackListener userLoginListener,
            int tag) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;

		util = Utils.getInstance();
		this.tag = tag;
	}

	@Override
	protected ResponseInfo doInBackground(String... pram) {
		ResponseInfo response = null;
		GetTestTimeOutFactory timeOut = new GetTestTimeOutFactory();
		String result = timeOut.getTestTimeOutParse();
		// If the fetched key is null or empty, nothing is sent and the listener receives null.
		if (result != null && !("").equals(result)) {
			helpFactory = new OthersHelpFactory();
			ArrayList<NameValuePair> pramList = new ArrayList<NameValuePair>();
			// With tag 0 the arguments are (url, oldPassword, newPassword); otherwise they are
			// (url, newPassword).
			if (tag == 0) {
				pramList.add(new BasicNameValuePair("oldPassword", EncryptUtils
				        .encrypt(pram[1], result)));
				pramList.add(new BasicNameValuePair("newPassword", EncryptUtils
				        .encrypt(pram[2], result)));
				pramList.add(new BasicNameValuePair("encryptFlag", "Y"));
			} else {
				pramList.add(new BasicNameValuePair("newPassword", EncryptUtils
				        .encrypt(pram[1], result)));
			}
			// bool is never changed from false in this class and is passed through to executeParse
			// as is.
			response = helpFactory.executeParse(pram[0], pramList, bool);
		}
		return response;
	}

	@Override
	protected void onPostExecute(ResponseInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity, 2130968611);
		if (dialog != null) {
			dialog.show();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (!isCancelled()) {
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
