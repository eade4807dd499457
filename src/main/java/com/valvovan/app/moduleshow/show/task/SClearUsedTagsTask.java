/*
 * Clears the user's frequently used tags through SGetUsedTagListFactory.clearUsedTags and passes
 * the SBean to a ResultCallback. The Integer params are ignored, since the request takes no input.
 * A progress dialog is shown before the request and dismissed after the callback.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.task.factory.SGetUsedTagListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * 清除常用标签
 */
public class SClearUsedTagsTask extends RxTask<Integer, Integer, SBean>{

private SGetUsedTagListFactory factory;
	
	private Context context;
	private ResultCallback callBackListener;
	
	public SClearUsedTagsTask(Context context,ResultCallback callBackListener){
		super(context);
		this.callBackListener=callBackListener;
		this.context=context;
	}
	@Override
	protected SBean doInBackground(Integer... params) {
		factory=new SGetUsedTagListFactory();
		return factory.clearUsedTags();
	}
	
	@Override
	protected void onPostExecute(SBean result) {
		// Not null-checked, so the constructor needs a non-null listener.
		callBackListener.onResult(result);
		ProgressDialogManager.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		ProgressDialogManager.show(context);
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
