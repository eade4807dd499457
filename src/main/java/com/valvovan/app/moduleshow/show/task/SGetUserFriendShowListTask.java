/*
 * Loads a page of find-friend users who have shows, with a GET carrying type and page number. It
 * returns an SUserFindFriendInfo whose result flag mirrors the server's. On a true flag the full
 * reply is parsed; on a false flag a fresh bean carries only errorMsg and errorCode. The callback
 * can therefore tell a server refusal from null, which means no body, unparseable JSON or a
 * missing key.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SUserFindFriendInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.ResultCallback;

public class SGetUserFriendShowListTask extends RxTask<String, String, SUserFindFriendInfo> {
	private ResultCallback callBackListener;
	private Context activity;
	private boolean more_bool;
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public SGetUserFriendShowListTask(Context activity, ResultCallback callBackListener, boolean more_bool) {
		super(activity);
		this.callBackListener = callBackListener;
		this.activity = activity;
		this.more_bool = more_bool;
	}

	@Override
	protected SUserFindFriendInfo doInBackground(String... params) {
		// Requires two params: [0] is the type and [1] the page number, both sent as given.
		return fetchFriendShowList(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(SUserFindFriendInfo result) {
		// The callback must be non-null and runs before the dialog is dismissed.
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
	 * 获取发现好友中的秀场用户列表
	 */
	private SUserFindFriendInfo fetchFriendShowList(String type, String pageNum) {
		SUserFindFriendInfo sUserFindFriendInfo = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("pageNum", pageNum);
		try {
			String json = OkHttpUtil.get("https://show.shop.example/findFriend/getFriendIsShowerList", map);
			if (json == null) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(json);

			// For example, {"result":true,...} parses the whole body and sets result true.
			// {"result":false,"errorMsg":"x","errorCode":"y"} builds a bean holding "x" and "y".
			if (jsonObject.getBoolean(RESULT)) {
				sUserFindFriendInfo = JsonParser.fromJson(json, SUserFindFriendInfo.class);
				// A null parse result is passed on as null rather than as a flagged bean.
				if (sUserFindFriendInfo == null) {
					return null;
				}
				// Set explicitly so the flag reads true regardless of what parsing filled in.
				sUserFindFriendInfo.setResult(true);
			} else {
				sUserFindFriendInfo = new SUserFindFriendInfo();
				sUserFindFriendInfo.setResult(false);
				// getString throws JSONException when a key is absent, so a false reply lacking
				// errorMsg or errorCode ends as null instead of a bean.
				sUserFindFriendInfo.setErrorMsg(jsonObject.getString(ERROR_MSG));
				sUserFindFriendInfo.setErrorCode(jsonObject.getString(ERROR_CODE));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return sUserFindFriendInfo;
	}
}
