/*
 * Runs a goods search for a caller-given address and parameter list, delivering a
 * SearchGoodsListInfo to the listener. When more_bool is false, a progress dialog is shown until
 * the result arrives. When it is true, no dialog is created, and the null check in onPostExecute
 * skips dismissal.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SearchGoodsListInfo;
import org.valvovan.parse.GetSearchGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetSearchGoodsListTask extends AsyncTask<Object, Integer, SearchGoodsListInfo>{

	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private GetSearchGoodsListFactory factory;
	private boolean more_bool;
	public GetSearchGoodsListTask(Activity activity, ITaskCallbackListener userLoginListener, boolean more_bool){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool = more_bool;
	}

	@Override
	protected SearchGoodsListInfo doInBackground(Object... params) {
		factory = new GetSearchGoodsListFactory();
		// params[0] must be a String and params[1] an ArrayList of NameValuePair; otherwise a
		// ClassCastException is thrown in the background.
		return factory.getGoodsListParse((String)params[0], (ArrayList<NameValuePair>)params[1]);
	}
	
	protected void onPostExecute(SearchGoodsListInfo result) {
		userLoginListener.doTaskComplete(result);
		if(dialog != null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}
	
	protected void onPreExecute() {
		// more_bool is fixed at construction, so one task instance either always shows the dialog
		// or never does.
		if(!more_bool){
			dialog = new CustomProgressDialog(activity, 2130968611);
			if(dialog != null){
				dialog.show();
			}
		}
		super.onPreExecute();
	}
}
