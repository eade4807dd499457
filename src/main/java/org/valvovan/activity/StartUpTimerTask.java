/*
 * Timer task that StartUpActivity.option() schedules; when it fires, it leaves the splash through
 * startActivity().
 */
package org.valvovan.activity;

import java.util.TimerTask;

/**
 * 延时结束后进入下一个界面
 */
class StartUpTimerTask extends TimerTask {
	final StartUpActivity activity;

	StartUpTimerTask(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity();
	}
}
