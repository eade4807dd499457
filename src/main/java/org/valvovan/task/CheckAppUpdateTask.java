/*
 * Asks the server about a newer app version. doInBackground builds the query from the first
 * argument and passes it to CheckAppUpdateFactory.checkUpdateParse, and onPostExecute forwards the
 * CheckAppUpdateInfo to the listener. No progress dialog is shown, so the check runs without
 * blocking the screen.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;
import org.valvovan.parse.CheckAppUpdateFactory;
import org.valvovan.util.Utils;

/**
 * about 版本更新 处理
 * 
 * 
 */
public class CheckAppUpdateTask extends AsyncTask<String, Integer, CheckAppUpdateInfo> {
	private Activity activity;
	private CheckAppUpdateFactory checkUpdate;
	private ITaskCallbackListener taskListener;
	@SuppressWarnings("unused")
    private boolean bool = false;
	private Utils util;

	public CheckAppUpdateTask(Activity activity,
	        ITaskCallbackListener userLoginListener, boolean bool) {
		this.activity = activity;
		this.taskListener = userLoginListener;
		util = Utils.getInstance();
		this.bool = bool;
	}

	@Override
	protected CheckAppUpdateInfo doInBackground(String... arg0) {
		checkUpdate = new CheckAppUpdateFactory();
		return checkUpdate.checkUpdateParse(getParam(arg0[0]));
	}

	@Override
	protected void onPostExecute(CheckAppUpdateInfo result) {
		// The listener receives whatever checkUpdateParse returned, without a null check here.
		taskListener.doTaskComplete(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/*
	 * 拼接参数
	 */
	private String getParam(String params) {
		StringBuffer buffer = new StringBuffer();
		// type=1 is fixed; for example the argument "3.2" yields "type=1&versionNo=3.2".
		buffer.append("type=1");
		buffer.append("&versionNo=" + params);
		return buffer.toString();
	}
}
