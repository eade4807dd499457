package org.valvovan.task;

import android.app.Activity;

/**
 * 搜索关键词统计: tells the click-stream server (xclk/sk) what the user searched for and how many results came.
 * execute(url, "data=" + json, unused); the reply is only logged.
 */
public class UserSearchKeywordActionTask extends UserVisitObjectActionTask {

	public UserSearchKeywordActionTask(Activity activity) {
		super(activity);
	}
}
