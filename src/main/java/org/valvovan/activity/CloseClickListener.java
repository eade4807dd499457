/*
 * Back-button handler for UserAccountActivity: it cancels the account request if one was started,
 * then finishes the screen.
 */
package org.valvovan.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final UserAccountActivity activity;

	CloseClickListener(UserAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.getUserAccountTask != null) activity.getUserAccountTask.cancel(true);
		activity.finish();
	}
}
