/*
 * Finishes StartUpActivity whenever the forced-update dialog is dismissed, so that dialog never
 * leads past the startup screen.
 */
package org.valvovan.activity;

import android.content.DialogInterface;

class ForceUpdateDismissListener implements DialogInterface.OnDismissListener {
	final StartUpActivity activity;

	ForceUpdateDismissListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
