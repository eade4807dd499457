/*
 * Reads bind status with nothing shown on screen. doInBackground ignores its string parameters and
 * returns the result of UserUnionFactory.getBindStatus. onPostExecute passes that result on only
 * when a listener was given.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.BindStatusListInfo;
import org.valvovan.parse.UserUnionFactory;

/**
 * 说明：得到绑定的状态信息
 */
public class GetBindStatusTask extends AsyncTask<String, Integer, BindStatusListInfo>{

	private Activity activity;
	private UserUnionFactory userUnionFactory;
	private ITaskCallbackListener callBackListener;
	
	public GetBindStatusTask(Activity activity,ITaskCallbackListener callBackListener){
		this.activity=activity;
		this.callBackListener=callBackListener;
	}
	
	@Override
	protected BindStatusListInfo doInBackground(String... params) {
		userUnionFactory=new UserUnionFactory();
		return userUnionFactory.getBindStatus();
	}

	@Override
	protected void onPostExecute(BindStatusListInfo result) {
		// A null listener is allowed here, and the result is then dropped.
		if(callBackListener!=null){
			callBackListener.doTaskComplete(result);
		}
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
