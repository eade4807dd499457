/*
 * Binds a third-party account off the UI thread. onPreExecute shows a cancellable progress dialog,
 * doInBackground unpacks positional arguments for UserUnionFactory.bindUnionUser, and
 * onPostExecute dismisses the dialog and then notifies the listener.
 */
package org.valvovan.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BindStatusInfo;
import org.valvovan.parse.UserUnionFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class BindUnionUserTask extends AsyncTask<String, Integer, BindStatusInfo> {
	private Context context;
	private CustomProgressDialog dialog;
	private UserUnionFactory userUnionFactory;
	private Utils util;
	private ITaskCallbackListener callBackListener;

	public BindUnionUserTask(ITaskCallbackListener listener, Context context) {
		this.callBackListener = listener;
		this.context = context;
		util = Utils.getInstance();
	}

	@Override
	protected BindStatusInfo doInBackground(String... arg0) {
		userUnionFactory = new UserUnionFactory();

		// The arguments are, in order, userSource, partnerId, thirdName, thirdPortraitURL and an
		// optional weChatOpenId; fewer than four throws. The factory takes weChatOpenId third, so
		// its parameter order differs from the order here.
		String userSource = arg0[0];
		String partnerId = arg0[1];
		String thirdName = arg0[2];
		String thirdPortraitURL = arg0[3];
		String weChatOpenId = "";
		// Defaults to empty so that the factory leaves weChatOpenId out of the request.
		if (arg0.length > 4) {
			weChatOpenId = arg0[4];
		}

		return userUnionFactory.bindUnionUser(userSource, partnerId, weChatOpenId, thirdName, thirdPortraitURL);
	}

	@Override
	protected void onPostExecute(BindStatusInfo result) {
		// The dialog is dismissed before the listener runs, and only if it is still showing; a
		// null listener is skipped.
		if (dialog != null && dialog.isShowing()) {
			util.dismissDialog(dialog);
		}
		if (callBackListener != null) {
			callBackListener.doTaskComplete(result);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(context, 2130968611);
		if (dialog != null) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (!isCancelled()) {
						cancel(true);
					}
				}
			});
			dialog.show();
		}
		super.onPreExecute();
	}
}
