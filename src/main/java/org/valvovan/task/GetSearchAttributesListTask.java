/*
 * Runs a search-attributes request for a caller-given address and parameter list, returning a List
 * of BrandAllInfo to the listener. onPreExecute shows a progress dialog that cancels the task when
 * it is cancelled. onPostExecute delivers the list and dismisses the dialog.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandAllInfo;
import org.valvovan.parse.GetSearchAttributesListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetSearchAttributesListTask extends AsyncTask<Object, Integer, List<BrandAllInfo>>{

	private Activity activity;
	private ITaskCallbackListener listener;
	private CustomProgressDialog dialog;
	private GetSearchAttributesListFactory factory;
	
	public GetSearchAttributesListTask(Activity activity, ITaskCallbackListener listener){
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected List<BrandAllInfo> doInBackground(Object... params) {
		factory = new GetSearchAttributesListFactory();
		// Callers must pass a String first and an ArrayList of NameValuePair second. Any other
		// type throws ClassCastException on the background thread. The list cast is unchecked, so
		// element types are not verified at this point.
		return factory.getAttListParse((String)params[0], (ArrayList<NameValuePair>)params[1]);
	}
	
	protected void onPostExecute(List<BrandAllInfo> result) {
		// A null or empty list is passed through unchanged.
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
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!isCancelled()) {
						cancel(true);
					}
				}
			});
		}
		super.onPreExecute();
	}
	
	protected void onCancelled() {
		super.onCancelled();
	}
}
