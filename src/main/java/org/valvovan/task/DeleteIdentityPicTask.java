/*
 * Deletes an identity picture. doInBackground passes its first argument unchanged to
 * DeleteIdentityPicFactory.doDeleteIdentityPicParse and returns the resulting map. onPreExecute
 * shows a progress dialog that ignores touches outside, and cancelling it cancels the task.
 * onPostExecute gives the map to the listener before dismissing the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.Map;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.parse.DeleteIdentityPicFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class DeleteIdentityPicTask extends AsyncTask<String, Integer, Map<String, Object>> {
	private Activity activity;
	private CustomProgressDialog dialog;
	private ITaskCallbackListener userLoginListener;
	private Utils util;
	private DeleteIdentityPicFactory deleteIdentityPicFactory;

	public DeleteIdentityPicTask(Activity activity, ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	@Override
	protected Map<String, Object> doInBackground(String... arg0) {
		deleteIdentityPicFactory = new DeleteIdentityPicFactory();
		// Only arg0[0] is read, so executing with no arguments throws
		// ArrayIndexOutOfBoundsException.
		return deleteIdentityPicFactory.doDeleteIdentityPicParse(arg0[0]);
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		// The map's keys come from the factory; this task does not inspect them.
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
			dialog.setCanceledOnTouchOutside(false);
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
