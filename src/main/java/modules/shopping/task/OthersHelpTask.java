/*
 * An Android RxTask that runs the factory's GET off the UI thread and reports to a ResultCallback.
 * onPreExecute may show a progress dialog, doInBackground reads the URL from params[0] and the
 * query from params[1], and onPostExecute delivers the result and closes the dialog. Execute needs
 * at least two strings.
 */
package modules.shopping.task;

import android.content.Context;

import com.valvovan.app.aninterface.R;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import unnamed.ResultCallback;

public class OthersHelpTask extends RxTask<String, Integer, ResponseInfo> {

	private ResultCallback userLoginListener;

	private Context context;

	/**
	 * Stays true when the two-argument constructor is used.
	 */
	private boolean showDialog = true;

	private CustomProgressDialog dialog;

	public OthersHelpTask(Context context, ResultCallback userLoginListener) {
		super(context);
		this.context = context;
		this.userLoginListener = userLoginListener;
	}

	public OthersHelpTask(Context context, ResultCallback userLoginListener, boolean showDialog) {
		super(context);
		this.context = context;
		this.userLoginListener = userLoginListener;
		this.showDialog = showDialog;
	}

	@Override
	protected ResponseInfo doInBackground(String... params) {
		OthersHelpFactory factory = new OthersHelpFactory();
		// A call with fewer than two params throws ArrayIndexOutOfBoundsException here.
		return factory.fetchResponseInfo(params[0], params[1], showDialog);
	}

	@Override
	protected void onPostExecute(ResponseInfo responseInfo) {
		// A null result, which comes from a parse failure, is not delivered, so the callback never
		// hears about that call.
		if (userLoginListener != null && responseInfo != null) {
			userLoginListener.onResult(responseInfo);
		}
		// The dialog is only non-null when showDialog was true, and it is closed whether or not
		// the callback ran.
		if (null != dialog) {
			dialog.dismiss();
		}
		super.onPostExecute(responseInfo);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = new CustomProgressDialog(context, R.drawable.xiu_dialog_frame);

			if (dialog != null) {
				// Touches outside the dialog do not close it while the request runs.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onTaskFinished() {
		super.onTaskFinished();
	}

}
