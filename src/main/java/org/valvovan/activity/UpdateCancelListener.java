/*
 * Cancel button of the optional update dialog: it closes the dialog and continues the startup flow
 * through defaultLogin.
 */
package org.valvovan.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final StartUpActivity activity;

	UpdateCancelListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.defaultLogin();
	}
}
