/*
 * Loads the topic list through SAddTopicListFactory.getTopicList, passing on all execute params,
 * and hands the SAddTopicListInfo to a ResultCallback. A progress dialog is always shown in
 * onPreExecute. onPostExecute dismisses it before the optional callback runs.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.bean.SAddTopicListInfo;
import com.valvovan.app.moduleshow.show.task.factory.SAddTopicListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * 同步获取-》话题列表
 */
public class SAddTopicListTask extends RxTask<String, Void, SAddTopicListInfo> {

	private Context mContext;
	private ResultCallback mListener;
	
	public SAddTopicListTask(Context context,ResultCallback listener) {
		super(context);
		this.mContext=context;
		this.mListener=listener;
	}

	@Override
	protected void onPreExecute() {
		ProgressDialogManager.show(mContext);
		super.onPreExecute();
	}

	@Override
	protected SAddTopicListInfo doInBackground(String... params) {
		return new SAddTopicListFactory().getTopicList(params);
	}

	@Override
	protected void onPostExecute(SAddTopicListInfo result) {
		ProgressDialogManager.dismiss();
		// A null listener is allowed, and the dialog is already closed when the callback runs.
		if(mListener!=null) mListener.onResult(result);
		super.onPostExecute(result);
	}
}
