package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 搜索关键词统计: tells the click-stream server (xclk/sk) what the user searched for and how many results came.
 * execute(url, "data=" + json, unused); the reply is only logged.
 */
public class UserSearchKeywordActionTask extends AsyncTask<String, Integer, String> {
	private Activity activity;

	public UserSearchKeywordActionTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpRequestClient.executeRequest(params[0], params[1], false);
	}

	@Override
	protected void onPostExecute(String result) {
		XiuLog.v("UserSearchKeywordActionTask: " + result);
	}
}
