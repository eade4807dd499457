/*
 * Loads the address list with no input. onPreExecute shows a progress dialog, and doInBackground
 * asks GetAddressListFactory for the parsed map. onPostExecute forwards the map to the listener
 * and then dismisses the dialog. The task takes Void arguments, so it is started with execute()
 * and nothing passed in.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Map;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.parse.GetAddressListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 说明：获取地址列表
 */
public class GetAddressListTask extends AsyncTask<Void, Integer, Map<String, Object>>{

	private Activity activity;
	private Utils util;
	private GetAddressListFactory getAddressListFactory;
	private ITaskCallbackListener userLoginListener;
	private CustomProgressDialog dialog;
	
	public GetAddressListTask(Activity activity,ITaskCallbackListener userLoginListener){
		this.activity=activity;
		this.userLoginListener=userLoginListener;
		util=Utils.getInstance();
	}
	
	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		getAddressListFactory=new GetAddressListFactory();
		return getAddressListFactory.getAddressListParse();
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		// The listener is called without a null check, before the dialog closes. A null listener
		// throws here on the UI thread.
		userLoginListener.doTaskComplete(result);
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		dialog=new CustomProgressDialog(this.activity,2130968611);
		if(dialog!=null){
			dialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
}
