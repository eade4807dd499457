package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CollectListInfo;
import org.valvovan.parse.GetGoodsCollectListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

public class GetGoodsCollectListTask extends AsyncTask<Integer, Integer, CollectListInfo>{
	private Activity activity;
	private ITaskCallbackListener userLoginListener;
	private Utils util;
	private GetGoodsCollectListFactory getGoodsCollectListFactory;
	private CustomProgressDialog dialog;
	private boolean bool_flag;
	
	public GetGoodsCollectListTask(Activity activity,ITaskCallbackListener userLoginListener,boolean bool_flag){
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.util = Utils.getInstance();
		this.bool_flag = bool_flag;
	}
	
	
	@Override
	protected CollectListInfo doInBackground(Integer... params) {
		getGoodsCollectListFactory = new GetGoodsCollectListFactory();
		return getGoodsCollectListFactory.getGoodsCollectListParse("pageNum=" + params[0]);
	}


	@Override
	protected void onPreExecute() {
		if(bool_flag){
			dialog = new CustomProgressDialog(activity,2130968611);
			if(dialog != null)
				dialog.show();
		}
		super.onPreExecute();
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(CollectListInfo result) {
		userLoginListener.doTaskComplete(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}
}
