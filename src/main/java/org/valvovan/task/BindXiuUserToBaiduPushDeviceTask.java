package org.valvovan.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.valvovan.util.Utils;

/**
 * 上传百度推送设备: the push channel and user id of this device go to the server, with the
 * signed-in user (type 1, after login) or without one (type 0, after binding). Nothing is sent
 * before the push service has given a channel id.
 */
public class BindXiuUserToBaiduPushDeviceTask extends AsyncTask<Void, Integer, Boolean> {
	private Context context;
	private int type;

	public BindXiuUserToBaiduPushDeviceTask(Context context, int type) {
		this.context = context.getApplicationContext();
		this.type = type;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		XiuApplication app = XiuApplication.getAppInstance();
		if (TextUtils.isEmpty(app.getPushChannelId())) {
			return false;
		}
		Map<String, String> map = new HashMap<>();
		map.put("channelId", app.getPushChannelId());
		map.put("pushUserId", app.getPushUserId());
		map.put("deviceId", String.valueOf(Utils.getDeviceId(context)));
		map.put("deviceType", "android");
		map.put("type", String.valueOf(type));
		try {
			return new JSONObject(OkHttpUtil.post("https://mportal.shop.example/push/bindXiuUserToDevice", map)).optBoolean("result");
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			XiuApplication.getAppInstance().setPushUploadDeviceBoolean(true);
		}
	}
}
