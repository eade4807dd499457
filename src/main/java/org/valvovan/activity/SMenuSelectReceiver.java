package org.valvovan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the activity (the brand review or the detail screen) on either menu broadcast it was
 * registered for.
 */
class SMenuSelectReceiver extends BroadcastReceiver {

	private final Activity activity;

	/** The brand review screen or the detail screen. */
	SMenuSelectReceiver(Activity activity){
		this.activity=activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 关闭当前Activity
		activity.finish();
	}

}
