/*
 * Fetches the details of one address on a worker thread through the RxTask base. doInBackground
 * creates a GetAddressDetailFactory and parses from the first string parameter. onPostExecute
 * passes the resulting map to the ResultCallback and then calls the base. No dialog is shown, and
 * the callback gets whatever map the factory returned.
 */
package com.valvovan.app.modulemine.impl.address.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.address.parser.GetAddressDetailFactory;

import java.util.Map;

import org.valvovan.util.Utils;

import unnamed.ResultCallback;

/**
 * 说明：获取地址详细
 */
public class GetAddressDetailTask extends RxTask<String, Integer, Map<String, Object>>{

	private Activity activity;
	private Utils util;
	private GetAddressDetailFactory getAddressInfoFactory;
	private ResultCallback userLoginListener;
	
	/**
	 * The activity also goes to the RxTask base. The callback needs to be non-null, because
	 * onPostExecute calls it without a check.
	 */
	public GetAddressDetailTask(Activity activity,ResultCallback userLoginListener){
		super(activity);
		this.activity=activity;
		this.userLoginListener=userLoginListener;
		util=Utils.getInstance();
	}
	
	@Override
	protected Map<String, Object> doInBackground(String... params) {
		getAddressInfoFactory=new GetAddressDetailFactory();
		// Only params[0] is read, so starting the task with no arguments throws an index error on
		// the worker thread.
		return getAddressInfoFactory.getAddressInfoParse(params[0]);
	}

	@Override
	protected void onPostExecute(Map<String, Object> result) {
		userLoginListener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
}
