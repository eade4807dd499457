/*
 * Loads the tags the user has used through SGetUsedTagListFactory and hands the STagListInfo to
 * the callback. The dialog field is passed to SHelper to show before the fetch and to dismiss
 * after. The Integer params are not read.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.app.Dialog;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.show.task.factory.SGetUsedTagListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import modules.show.bean.STagListInfo;

import unnamed.ResultCallback;

public class SGetUsedTagsTask extends RxTask<Integer, Integer, STagListInfo> {
	private ResultCallback callBackListener;
	private SGetUsedTagListFactory factory;
	private CustomProgressDialog dialog;

	/**
	 * Only the callback is kept; the Activity goes to the base constructor.
	 */
	public SGetUsedTagsTask(Activity activity,
			ResultCallback callBackListener) {
		super(activity);
		this.callBackListener = callBackListener;
	}

	@Override
	protected STagListInfo doInBackground(Integer... params) {
		factory = new SGetUsedTagListFactory();
		return factory.getUsedTagList();
	}

	@Override
	protected void onPostExecute(STagListInfo result) {
		// The callback must be non-null and runs before the dialog is dismissed.
		callBackListener.onResult(result);
		SHelper.dismissDialog((Dialog) dialog);
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		SHelper.showDialog(dialog);
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
