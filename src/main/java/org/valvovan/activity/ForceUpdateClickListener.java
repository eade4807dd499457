/*
 * Positive button of the forced-update dialog: it opens the URL from StartUpActivity.updateInfo in
 * a viewing activity and finishes the startup screen, so the user cannot go on into the app.
 */
package org.valvovan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.valvovan.util.XiuLog;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	final StartUpActivity activity;

	ForceUpdateClickListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// updateInfo is assigned in doTaskComplete before this dialog is built, so it is set when
		// this runs.
		XiuLog.v("强制升级地址：" + activity.updateInfo.getUrl());
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(activity.updateInfo.getUrl()));
		activity.startActivity(i);
		activity.finish();
	}
}
