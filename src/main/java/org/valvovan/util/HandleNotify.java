package org.valvovan.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvovan.app.basexiu.utils.XiuLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.module.schemeJump.JumpAction;

import unnamed.ActivityLauncher;

/**
 * 推送通知点击: the notification's custom content ({"url": link, "pushId": .., "pushIndex": ..})
 * names the page to open, through the link router; without a link the app opens at its main
 * screen.
 */
public class HandleNotify {
	private static HandleNotify instance;

	public static synchronized HandleNotify getInstance() {
		if (instance == null) {
			instance = new HandleNotify();
		}
		return instance;
	}

	public void handle(String customContent, Context context, String title, String description) {
		String url = null;
		String pushId = null;
		String pushIndex = null;
		if (!TextUtils.isEmpty(customContent)) {
			try {
				JSONObject json = new JSONObject(customContent);
				url = json.optString("url");
				pushId = json.optString("pushId");
				pushIndex = json.optString("pushIndex");
			} catch (JSONException e) {
				XiuLogger.getInstance().e("HandleNotify: " + customContent);
			}
		}
		if (TextUtils.isEmpty(url)) {
			ActivityLauncher.launch(context, new Intent("com.valvovan.app.mainactivity"));
			return;
		}
		// A message to the user's own page is also marked read (pushId, pushIndex).
		JumpAction jumpAction = new JumpAction(context, false);
		if (JumpAction.containsIgnoreCase(url, "xiuApp://xiu.app.personcenter/openwith")) {
			jumpAction.handleOpenWith(url, pushId, pushIndex);
		} else {
			jumpAction.dispatchUrl(url);
		}
	}
}
