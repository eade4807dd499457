/*
 * Sends a GET to a caller-supplied URL with one messageId field and parses a non-empty reply into
 * SBean for the callback. The callback fires only if one was given and the Activity is not
 * finishing. The dialog is shown only when needDialog is set, but it is dismissed in every case.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.ResultCallback;

public class SMsgTask extends RxTask<String, Integer, SBean> {

	private Activity context;
	private ResultCallback callbackListener;
	private boolean needDialog = false;

	/**
	 * context must be an Activity, since it is cast here and its isFinishing state gates the
	 * callback.
	 */
	public SMsgTask(Context context, ResultCallback callbackListener,
			boolean needDialog) {
		super(context);
		this.context = (Activity) context;
		this.callbackListener = callbackListener;
		this.needDialog = needDialog;
	}

	@Override
	protected SBean doInBackground(String... params) {
		
		Map<String, String> map = new HashMap<String, String>();
		// params[0] is the full endpoint URL and params[1] the message id; e.g. (url, "57") sends
		// messageId=57.
		map.put("messageId", params[1]);
		String json = OkHttpUtil.get(params[0], map);
		// TextUtils.isEmpty treats both null and "" as empty, so either returns null without
		// parsing.
		if (!TextUtils.isEmpty(json)) {
			SBean response = JsonParser.fromJson(json, SBean.class);
			return response;
		}
		return null;
	}

	@Override
	protected void onPostExecute(SBean response) {
		if (callbackListener != null && !context.isFinishing()) {
			callbackListener.onResult(response);
		}
		// Runs even when the callback was skipped, so the dialog is cleared on a finishing
		// Activity too.
		ProgressDialogManager.dismissDialog();
		super.onPostExecute(response);
	}

	@Override
	protected void onPreExecute() {
		if (needDialog) {
			ProgressDialogManager.showDialog(context);
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
