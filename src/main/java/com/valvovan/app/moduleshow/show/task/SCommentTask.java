/*
 * Posts a commentId to a caller-chosen endpoint and parses the reply into an SBean for a
 * ResultCallback. params[0] is the endpoint and params[1] the comment id. The constructor casts
 * its Context to Activity, so it must be given an Activity. onPostExecute uses that activity to
 * skip the callback once it is finishing.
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

/**
 * 根据 commentId 请求指定接口
 */
public class SCommentTask extends RxTask<String, Integer, SBean> {
	private Activity context;
	private ResultCallback callbackListener;
	private boolean needDialog=false;

	public SCommentTask(Context context, ResultCallback callbackListener, boolean needDialog) {
		super(context);
		this.context = (Activity) context;
		this.callbackListener = callbackListener;
		this.needDialog = needDialog;
	}

	@Override
	protected SBean doInBackground(String... params) {
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("commentId", params[1]);
		String result = OkHttpUtil.post(params[0], paramMap);
		// TextUtils.isEmpty is true for both null and "", so either reply returns null without
		// parsing.
		if (!TextUtils.isEmpty(result)) {
			return JsonParser.fromJson(result, SBean.class);
		}
		return null;
	}

	@Override
	protected void onPostExecute(SBean result) {
		if (callbackListener != null && !context.isFinishing()) {
			callbackListener.onResult(result);
		}
		// Dismiss runs even when the callback was skipped or no dialog was shown.
		ProgressDialogManager.dismiss();
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		if (needDialog)
			ProgressDialogManager.show(context);
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
