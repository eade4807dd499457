/*
 * Uploads a batch of find-friend entries by POSTing a type and a JSON string, and turns the reply
 * into an SBean whose result flag mirrors the server's. A success carries the server's errorMsg
 * text; a failure carries errorMsg and errorCode. Null reaches the callback when there is no reply
 * body or a needed key is missing. more_bool suppresses the progress dialog, and onPostExecute
 * always dismisses it.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;

public class SGetUserUploadFriendListTask extends RxTask<String, String, SBean> {
	private ResultCallback callBackListener;
	private Context activity;
	private boolean more_bool;
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	public SGetUserUploadFriendListTask(Context activity, ResultCallback callBackListener, boolean more_bool) {
		super(activity);
		this.callBackListener = callBackListener;
		this.activity = activity;
		this.more_bool = more_bool;
	}

	@Override
	protected SBean doInBackground(String... params) {
		// Order matters: [0] is the upload type and [1] the friend list already serialized as
		// JSON.
		return uploadFriendList(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(SBean result) {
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
	 * 批量上传发现好友列表
	 * 
	 * @param type
	 *            批量上传好友的方式
	 * @param json
	 *            好友列表的json串
	 */
	private SBean uploadFriendList(String type, String json) {
		Map<String, String> map = new HashMap<String, String>();
		// The whole friend list travels as one field named json, alongside type.
		map.put("json", json);
		map.put("type", type);
		try {
			String str = OkHttpUtil.post("https://show.shop.example/findFriend/batchAddFrinds", map);
			if (str != null) {
				SBean sBean = new SBean();
				JSONObject jsonObject = new JSONObject(str);
				// For example, {"result":true,"errorMsg":"ok"} gives result true with message
				// "ok". A true reply without errorMsg throws, and the catch returns null.
				if (jsonObject.getBoolean(RESULT)) {
					sBean.setErrorMsg(jsonObject.getString(ERROR_MSG));
					sBean.setResult(true);
				} else {
					sBean.setResult(false);
					sBean.setErrorMsg(jsonObject.getString(ERROR_MSG));
					// Both keys are required on failure; a missing one throws JSONException and
					// yields null.
					sBean.setErrorCode(jsonObject.getString(ERROR_CODE));
				}

				return sBean;
			} else {
				return null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
