/*
 * Fetches full details for one product on an AsyncTask worker thread, choosing between two parsers
 * by the tag given at construction. The GoodsInfo passed as the first argument goes to the chosen
 * factory, and the factory's return value is what the listener receives. A progress dialog is
 * always shown before the request and dismissed after the callback.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.GoodsInfo;
import org.valvovan.parse.GetGoodsDetailByIdFactory;
import org.valvovan.parse.GetGoodsDetailFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetGoodsDetailTask extends AsyncTask<GoodsInfo, Integer, GoodsInfo>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private GetGoodsDetailFactory getGoodsDetailFactory;
	private GetGoodsDetailByIdFactory getGoodsDetailByIdFactory;
	/**
	 * A value of 1 selects GetGoodsDetailFactory; every other value selects
	 * GetGoodsDetailByIdFactory.
	 */
	private int tag;
	private CustomProgressDialog dialog;
	
	public GetGoodsDetailTask(Activity activity,ITaskCallbackListener userLoginListener,int tag){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.tag = tag;
	}
	

	@Override
	protected GoodsInfo doInBackground(GoodsInfo... params) {
		if(tag == 1){
			getGoodsDetailFactory = new GetGoodsDetailFactory();
			// The parsed object is written back into the varargs array, so the result is whatever
			// the factory returns, not necessarily the input object.
			params[0] = getGoodsDetailFactory.getGoodsDetailParse(params[0]);
		}else{
			getGoodsDetailByIdFactory = new GetGoodsDetailByIdFactory();
			params[0] = getGoodsDetailByIdFactory.getGoodsDetailParseById(params[0]);
		}
		
		return params[0];
	}

	@Override
	protected void onPreExecute() {
		dialog = new CustomProgressDialog(activity,2130968611);
		if(dialog != null)
			dialog.show();
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(GoodsInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}

}
