/*
 * Files a report through a GET to a caller-supplied URL carrying four report fields, and parses a
 * non-empty reply into SBean. The callback is called only when one was given and the Activity is
 * not finishing. The dialog appears only when needDialog is set and is dismissed after every run.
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

public class SReportTask extends RxTask<String, Integer, SBean> {

	private Activity context;
	private ResultCallback callbackListener;
	private boolean needDialog = false;

	/**
	 * context must be an Activity, because of the cast and the isFinishing check in onPostExecute.
	 */
	public SReportTask(Context context, ResultCallback callbackListener,
			boolean needDialog) {
		super(context);
		this.context = (Activity) context;
		this.callbackListener = callbackListener;
		this.needDialog = needDialog;
	}

	@Override
	protected SBean doInBackground(String... params) {
		// Requires five params: [0] is the URL, followed by info type, object id, reason and
		// reported user id, in that order. Fewer params throw before any request is sent.
		Map<String, String> map = new HashMap<String, String>();
		map.put("infoType", params[1]); // 被举报的信息类型
		map.put("objectId", params[2]); // 被举报信息的Id
		map.put("reason", params[3]); // 举报原因
		map.put("beReportUserId", params[4]); // 被举报人的ID

		String json = OkHttpUtil.get(params[0], map);
		// A null or empty reply skips parsing and gives the callback null.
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
		// Dismissed even when the callback was skipped for a finishing Activity.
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
