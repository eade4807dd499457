/*
 * Closes the activity it was constructed with whenever it receives any broadcast, because
 * onReceive ignores the intent and only calls finish on that activity.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 被广播关闭本页面
 *
 */
public class AddShowReceiver extends BroadcastReceiver {
	private Activity mActivity;

	public AddShowReceiver( Activity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mActivity.finish();
	}
}
