/*
 * Loads the second-level categories under one parent category and hands the
 * SearchCatSecondListInfo to the listener. The parent id comes from params[0] and is sent as a
 * name-value list. A progress dialog is shown during the request and dismissed on completion. No
 * cancel listener is set, so cancelling the dialog leaves the request running.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SearchCatSecondListInfo;
import org.valvovan.parse.GetSearchCat2ListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetSearchCat2ListTask extends AsyncTask<String, Integer, SearchCatSecondListInfo>{

	private Activity activity;
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetSearchCat2ListFactory factory;
	
	public GetSearchCat2ListTask(Activity activity, ITaskCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
		util = Utils.getInstance();
	}

	@Override
	protected SearchCatSecondListInfo doInBackground(String... params) {
		factory = new GetSearchCat2ListFactory(activity);
    	// The request list always holds two pairs. For example "42" gives pid=42 and v=2.0.
    	ArrayList<NameValuePair> propsparams = new ArrayList<NameValuePair>();
    	String cat_uid = params[0];
    	propsparams.add(new BasicNameValuePair("pid", cat_uid));
    	propsparams.add(new BasicNameValuePair("v", "2.0"));
		SearchCatSecondListInfo second_cat_info = factory.getSearchCat2ListParse(propsparams);
		// A null parse result reaches the listener as null, so callers must handle it.
		if(second_cat_info == null){
			return null;
		}
		return second_cat_info;
	}
	
	protected void onPostExecute(SearchCatSecondListInfo result) {
		listener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
		// Dismissal happens only in onPostExecute, which is why the field is kept.
		dialog = new CustomProgressDialog(activity, 2130968611);
		if(dialog != null){
			dialog.show();
		}
		super.onPreExecute();
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}
}
