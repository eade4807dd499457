/*
 * Posts a list of name/value pairs to a URL through OthersHelpFactory on a background thread. A
 * progress dialog is shown until onPostExecute delivers the ResponseInfo to the listener. Callers
 * pass the URL string and an ArrayList of NameValuePair as the two execute arguments. The optional
 * constructor flag is forwarded to executeParse unchanged.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.parse.OthersHelpFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 其他帮助
 * 
 */
public class OthersHelpByPostTask extends
		AsyncTask<Object, Integer, ResponseInfo> {
	private Activity activity;

	private ITaskCallbackListener userLoginListener;

	private CustomProgressDialog dialog;

	private Utils util;

	private OthersHelpFactory helpFactory;

	/**
	 * Forwarded as the third argument to executeParse. It stays false with the two-argument
	 * constructor.
	 */
	private boolean bool = false;

	public OthersHelpByPostTask(Activity activity,
			ITaskCallbackListener userLoginListener) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	public OthersHelpByPostTask(Activity activity,
			ITaskCallbackListener userLoginListener, boolean bool) {
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
		this.bool = bool;
	}

	@Override
	protected ResponseInfo doInBackground(Object... params) {
		helpFactory = new OthersHelpFactory();
		// The Object varargs give no compile-time type check, so passing the arguments in another
		// order or of another type throws ClassCastException at run time.
		ResponseInfo info = helpFactory.executeParse((String) params[0],
				(ArrayList<NameValuePair>) params[1], bool);

		return info;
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
		// Unlike OthersHelpTask, the dialog here is shown whatever the value of bool.
		dialog = new CustomProgressDialog(activity, 2130968611);
		if (dialog != null)
			dialog.show();
		super.onPreExecute();
	}

	protected void onCancelled() {
		super.onCancelled();
	}
}
