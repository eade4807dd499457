package org.valvovan.task;

import android.content.Context;
import android.os.AsyncTask;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 首次登录/启动统计: tells the server of a login (or a start) from this device, so it can give
 * the first-login reward. Parameters: url, device id, system name, channel, version name.
 */
public class FirstLoginAndStartTask extends AsyncTask<String, Integer, String> {
	private Context context;

	public FirstLoginAndStartTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		Map<String, String> map = new HashMap<>();
		map.put("deviceId", params[1]);
		map.put("sysName", params[2]);
		map.put("channel", params[3]);
		map.put("versionName", params[4]);
		return OkHttpUtil.post(params[0], map);
	}

	@Override
	protected void onPostExecute(String result) {
		XiuLogger.getAppLogger().log("FirstLoginAndStartTask: " + result);
	}
}
