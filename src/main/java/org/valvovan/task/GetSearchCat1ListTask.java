/*
 * Loads the first-level search category list and passes the SearchFirstCatListInfo to the
 * listener, showing a progress dialog meanwhile. No cancel listener is attached here, so
 * cancelling the dialog does not stop the background request.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SearchFirstCatListInfo;
import org.valvovan.parse.GetSearchCat1ListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetSearchCat1ListTask extends AsyncTask<Void, Integer, SearchFirstCatListInfo>{

	private Activity activity;
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetSearchCat1ListFactory factory;
	
	public GetSearchCat1ListTask(Activity activity, ITaskCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
		util = Utils.getInstance();
	}

	@Override
	protected SearchFirstCatListInfo doInBackground(Void... params) {
		// This factory is built with the activity, unlike the rebate factories, which take no
		// arguments.
		factory = new GetSearchCat1ListFactory(activity);
		return factory.getSearchCat1ListParse();
	}
	
	protected void onPostExecute(SearchFirstCatListInfo result) {
		listener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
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
