/*
 * Loads address data from two string parameters while a progress dialog is on screen. onPreExecute
 * creates and shows the dialog before calling the RxTask base. doInBackground passes params[0] and
 * params[1] to GetAddressGradeListFactory. onPostExecute delivers the map to the ResultCallback
 * first and only then dismisses the dialog.
 */
package com.valvovan.app.modulemine.impl.address.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.address.parser.GetAddressGradeListFactory;

import java.util.HashMap;

import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

/**
 * 说明：获取地址列表
 */
public class GetAddressGradeListTask extends RxTask<String, Integer, HashMap<String, Object>>{

	private Activity activity;
	private Utils util;
	private GetAddressGradeListFactory getAddressGradeListFactory;
	private ResultCallback userLoginListener;
	private CustomProgressDialog dialog;
	
	public GetAddressGradeListTask(Activity activity,ResultCallback userLoginListener){
		super(activity);
		this.activity=activity;
		this.userLoginListener=userLoginListener;
		util=Utils.getInstance();
	}
	
	@Override
	protected HashMap<String, Object> doInBackground(String... params) {
		getAddressGradeListFactory=new GetAddressGradeListFactory();
		// Both params[0] and params[1] must be supplied; with fewer arguments this line throws an
		// index error.
		return getAddressGradeListFactory.getAddressGradeListParse(params[0],params[1]);
	}

	@Override
	protected void onPostExecute(HashMap<String, Object> result) {
		// The callback runs while the dialog is still showing, since the dismiss comes after it.
		userLoginListener.onResult(result);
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
