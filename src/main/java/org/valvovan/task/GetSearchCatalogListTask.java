/*
 * Searches catalogs by keyword and delivers a List of CatalogInfo to the listener. doInBackground
 * builds a keyword and version parameter list and parses the response. A progress dialog blocks
 * outside touches during the request, and cancelling it cancels the task. The result is then
 * passed on, and the dialog is dismissed.
 */
package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BrandCatalogsInfo.CatalogInfo;
import org.valvovan.parse.GetSearchCatalogListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetSearchCatalogListTask extends AsyncTask<String, Integer, List<CatalogInfo>>{

	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	private Utils util;
	private GetSearchCatalogListFactory factory;
	
	public GetSearchCatalogListTask(Activity activity, ITaskCallbackListener userLoginListener){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		util = Utils.getInstance();
	}

	@Override
	protected List<CatalogInfo> doInBackground(String... params) {
		factory = new GetSearchCatalogListFactory();
    	// params[0] is the keyword, so execute needs at least one string. For example "shoes"
    	// becomes [kw=shoes, v=2.0].
    	ArrayList<NameValuePair> propsparams = new ArrayList<NameValuePair>();
    	//关键字
    	propsparams.add(new BasicNameValuePair("kw", params[0]));
    	propsparams.add(new BasicNameValuePair("v", "2.0"));
    	return factory.getCatalogListParse(propsparams);
	}
	
	protected void onPostExecute(List<CatalogInfo> result) {
		// The listener receives the factory's list as is, whether null or empty.
		userLoginListener.doTaskComplete(result);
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
					// Checking isCancelled avoids a second cancel when the dialog is cancelled
					// after the task already was.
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
