/*
 * Click handler in UserAccountActivity that opens GetMoneyActivity on top of the account screen
 * without finishing it.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;

class OpenGetMoneyListener implements View.OnClickListener{
	final UserAccountActivity activity;

	OpenGetMoneyListener(UserAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, GetMoneyActivity.class));
	}
}
