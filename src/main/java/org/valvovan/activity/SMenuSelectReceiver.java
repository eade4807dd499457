package org.valvovan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the activity on either menu broadcast it was registered for.
 */
class SMenuSelectReceiver extends BroadcastReceiver {

	private final BrandReviewActivity activity;

	SMenuSelectReceiver(BrandReviewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
