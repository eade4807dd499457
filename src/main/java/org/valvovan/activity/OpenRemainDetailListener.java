/*
 * Click handler in UserAccountActivity that opens RemainDetailListActivity and leaves the balance
 * screen on the back stack.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.view.View;

class OpenRemainDetailListener implements View.OnClickListener{
	final UserAccountActivity activity;

	OpenRemainDetailListener(UserAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RemainDetailListActivity.class));
	}
}
