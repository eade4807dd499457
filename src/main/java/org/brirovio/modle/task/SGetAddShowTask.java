/*
 * Sends a JSON string to SGetAddShowFactory in the background and returns the parsed STagInfo to
 * the listener. buildParams wraps the string as one form pair. A progress dialog is shown unless
 * the task is silent.
 */
package org.brirovio.modle.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import modules.show.bean.STagInfo;
import org.brirovio.modle.controller.SGetAddShowFactory;
import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class SGetAddShowTask extends AsyncTask<String, Integer, STagInfo> {
	private SGetAddShowFactory factory;
	private ITaskCallbackListener listener;
	private CustomProgressDialog progressDialog;
	private Activity activity;
	private boolean silent;

	public SGetAddShowTask(Activity activity,ITaskCallbackListener listener, boolean silent) {
		this.activity = activity;
		this.listener = listener;
		this.silent = silent;
	}

	/**
	 * Only params[0] is read, and it is sent unchanged as the value of the "json" pair.
	 */
	@Override
	protected STagInfo doInBackground(String... params) {
		factory = new SGetAddShowFactory();
		return factory.getShowInfoParse(buildParams(params[0]));
	}

	/**
	 * The listener is called first. The dialog exists only in the non-silent case, hence the null
	 * check.
	 */
	@Override
	protected void onPostExecute(STagInfo result) {
		listener.doTaskComplete(result);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (!silent) {
			progressDialog = new CustomProgressDialog(activity, 2130968611);
			if(progressDialog!=null){
				progressDialog.show();
			}
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * For example, content {"a":1} gives a one-element list holding the pair json={"a":1}.
	 */
	private ArrayList<NameValuePair> buildParams(String content) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		BasicNameValuePair valuePair = new BasicNameValuePair("json", content);
		params.add(valuePair);
		return params;
	}
}
