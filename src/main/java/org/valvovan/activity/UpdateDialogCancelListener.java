/*
 * Continues the startup flow through defaultLogin when the optional update dialog is cancelled by
 * Back or an outside touch.
 */
package org.valvovan.activity;

import android.content.DialogInterface;

class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
	final StartUpActivity activity;

	UpdateDialogCancelListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.defaultLogin();
	}

}
