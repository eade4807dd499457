/*
 * Fetches a message list through ShowMsgListFactory from three Integer params plus the device id,
 * and hands the SBean to the callback. The shared progress dialog is shown before the request and
 * dismissed after delivery.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;
import unnamed.ShowMsgListFactory;

public class SGetShowMsgListTask extends RxTask<Integer, Integer, SBean> {
	private ShowMsgListFactory factory;
	private ResultCallback callBackListener;
	private Context context;

	/**
	 * context must be an Activity, because doInBackground casts it for the device id.
	 */
	public SGetShowMsgListTask(Context context, ResultCallback callBackListener) {
		super(context);
		this.callBackListener = callBackListener;
		this.context = context;
	}

	@Override
	protected SBean doInBackground( Integer... params) {
		factory = new ShowMsgListFactory();
		// Requires at least three Integers; they are passed to the factory in the order given, or
		// params[2] throws.
		SBean iBean = factory.getShowMsgList(params[0], params[1], params[2],
				CommUtil.getDeviceId((Activity) context));
		return iBean;
	}

	@Override
	protected void onPostExecute(SBean result) {
		// The callback runs first and must be non-null; the dialog is dismissed only afterwards.
		callBackListener.onResult(result);
		ProgressDialogManager.dismissDialog();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		ProgressDialogManager.showDialog(context);
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
