/*
 * Fetches the find-friend status with a GET that carries no fields, and returns it as
 * SUserFindFriendInfo only when the reply's result flag is true. No body, a false flag, or missing
 * or malformed JSON all deliver null to the callback. more_bool suppresses the progress dialog,
 * and onPostExecute dismisses it regardless.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SUserFindFriendInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.ResultCallback;

public class SGetUserFindFriendStatusTask extends RxTask<String, String, SUserFindFriendInfo> {
	private ResultCallback callBackListener;
	private boolean more_bool;
	private Activity activity;
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	/**
	 * JSON key whose boolean decides whether the reply is parsed into the bean.
	 */
	private String RESULT = "result";

	public SGetUserFindFriendStatusTask(Activity activity, ResultCallback callBackListener, boolean more_bool) {
		super(activity);
		this.callBackListener = callBackListener;
		this.activity = activity;
		this.more_bool = more_bool;
	}

	@Override
	protected SUserFindFriendInfo doInBackground(String... params) {
		return fetchFindFriendStatus();
	}

	@Override
	protected void onPostExecute(SUserFindFriendInfo result) {
		// The callback must be non-null; a null result means no usable status was obtained.
		callBackListener.onResult(result);
		ProgressDialogManager.dismissDialog();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (!more_bool) {
			ProgressDialogManager.showDialog(activity);
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * 获取查看发现好友状态
	 */
	private SUserFindFriendInfo fetchFindFriendStatus() {
		SUserFindFriendInfo sUserFindFriendInfo = null;
		try {
			String json = OkHttpUtil.get("https://show.shop.example/findFriend/getFindFriendStatusInfo");
			if (json == null) {
				return null;
			}
			// The body is read twice: once as a JSONObject to check the flag, then in full by
			// JsonParser.
			JSONObject jsonObject = new JSONObject(json);

			// getBoolean throws JSONException when the key is missing or not a boolean, and the
			// catch turns that into null. For example, {"result":false} returns the initial null.
			if (jsonObject.getBoolean(RESULT)) {
				sUserFindFriendInfo = JsonParser.fromJson(json, SUserFindFriendInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return sUserFindFriendInfo;
	}
}
