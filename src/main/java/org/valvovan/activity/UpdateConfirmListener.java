/*
 * Confirm button of the optional update dialog: it downloads from updateInfo's URL when Utils
 * reports an SD card and shows a toast otherwise. In both cases startup continues through
 * defaultLogin without waiting for the download.
 */
package org.valvovan.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import org.valvovan.util.Utils;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final StartUpActivity activity;

	UpdateConfirmListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Boolean isSDcard = Utils.getInstance().isSDCard();
		if (isSDcard) {
			Utils.getInstance().download(activity, activity.updateInfo.getUrl());
		} else {
			Toast.makeText(activity, "未检测到sd卡", Toast.LENGTH_SHORT).show();
		}
		activity.defaultLogin();
	}
}
