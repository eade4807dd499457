/*
 * Loads one page of the user's goods collection list and hands the parsed CollectListInfo to a
 * ResultCallback. The background step builds a pageNum query and asks GetGoodsCollectListFactory
 * for the result. The pre step can show a progress dialog, and the post or cancel step dismisses
 * it, so the dialog field is the state these hooks share.
 */
package com.valvovan.app.modulemine.impl.myCollectList.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;

import com.valvovan.app.modulemine.impl.myCollectList.info.CollectListInfo;
import com.valvovan.app.modulemine.impl.myCollectList.parse.GetGoodsCollectListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

public class GetGoodsCollectListTask extends RxTask<Integer, Integer, CollectListInfo>{
	private Activity activity;
	private ResultCallback userLoginListener;
	private Utils util;
	private GetGoodsCollectListFactory getGoodsCollectListFactory;
	private CustomProgressDialog dialog;
	/**
	 * When true, onPreExecute creates and shows a progress dialog; when false no dialog is created
	 * and both dismiss checks skip on null.
	 */
	private boolean bool_flag;
	
	public GetGoodsCollectListTask(Activity activity,ResultCallback userLoginListener,boolean bool_flag){
		super(activity);
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.util = Utils.getInstance();
		this.bool_flag = bool_flag;
	}
	
	
	@Override
	protected CollectListInfo doInBackground(Integer... params) {
		getGoodsCollectListFactory = new GetGoodsCollectListFactory();
		// Only the first parameter is read: a first parameter of 3 yields the query "pageNum=3",
		// and any further parameters are ignored.
		return getGoodsCollectListFactory.getGoodsCollectList("pageNum=" + params[0]);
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
		if (dialog != null)
			dialog.dismiss();
		super.onCancelled();
	}


	@Override
	protected void onPostExecute(CollectListInfo result) {
		// The callback runs before the dialog is dismissed and receives whatever the factory
		// returned.
		userLoginListener.onResult(result);
		if (dialog != null)
			dialog.dismiss();
		super.onPostExecute(result);
	}
}
