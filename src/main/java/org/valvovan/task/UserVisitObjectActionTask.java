package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

/**
 * 访问对象统计: tells the click-stream server (xclk/vo) which list or page the user visited and with which conditions.
 * execute(url, "data=" + json, unused); the reply is only logged.
 */
public class UserVisitObjectActionTask extends AsyncTask<String, Integer, String> {
	private Activity activity;

	public UserVisitObjectActionTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpRequestClient.executeRequest(params[0], params[1], false);
	}

	@Override
	protected void onPostExecute(String result) {
		XiuLog.v(getClass().getSimpleName() + ": " + result);
	}
}
