/*
 * Sends user text to SCheckSensitiveWordFactory.checkSensitiveWord and returns its SBean to a
 * ResultCallback. doInBackground normalises the text first and wraps it in a one-entry map under
 * "content". The progress dialog is shown unless more_bool is set, and it is always dismissed
 * after the callback.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshow.show.task.factory.SCheckSensitiveWordFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;

import unnamed.ResultCallback;

public class SCheckSensitiveWordTask extends RxTask<String, Integer, SBean> {

	private SCheckSensitiveWordFactory factory;

	private Activity activity;
	private ResultCallback userLoginListener;
	private boolean more_bool;// 加载更多时，无加载框

	public SCheckSensitiveWordTask(Activity activity, ResultCallback userLoginListener, boolean more_bool) {
		super(activity);
		this.activity = activity;
		this.userLoginListener = userLoginListener;
		this.more_bool = more_bool;
	}

	@Override
	protected SBean doInBackground(String... params) {
		factory = new SCheckSensitiveWordFactory();
		// Strips newlines, tabs, spaces, "&nbsp" and "<br>" before the check. For example, " a
		// b\n<br>c\t" becomes "abc". replaceAll treats each pattern as a regex.
		String content=params[0].trim().replaceAll("\\n", "").replaceAll("\\t", "").replaceAll(" ", "").replaceAll("&nbsp", "").replaceAll("<br>", "");
		// The factory receives only the cleaned text, never the raw params[0]. A null params[0]
		// throws NullPointerException at trim.
		HashMap<String, String> map = new HashMap<>();
		map.put("content",content);
		return factory.checkSensitiveWord(map);
	}

	@Override
	protected void onPostExecute(SBean result) {
		// Not null-checked, so a listener must be supplied.
		userLoginListener.onResult(result);
		ProgressDialogManager.dismiss();
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		if (!more_bool) {
			ProgressDialogManager.show(activity);
		}
		super.onPreExecute();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
