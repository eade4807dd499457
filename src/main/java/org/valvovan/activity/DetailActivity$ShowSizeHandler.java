/*
 * Handler that calls the owning activity's loadSizeImg for every message it receives, ignoring the
 * message's what field and its contents.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({"HandlerLeak"})
class DetailActivity$ShowSizeHandler extends Handler {
	final DetailActivity activity;

	DetailActivity$ShowSizeHandler(DetailActivity activity) {
		this.activity = activity;
	}

	 public void handleMessage(Message msg) {
	      super.handleMessage(msg);
	      activity.loadSizeImg();
	   }
}
