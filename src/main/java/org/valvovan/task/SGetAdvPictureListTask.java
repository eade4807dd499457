/*
 * Fetches one advert place's adverts in the background and passes the parsed AdvInfo to the
 * callback when done. Any exception from the request or the parse becomes a null result, and that
 * null still reaches the callback.
 */
package org.valvovan.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * The adverts of one advert place (parameter: its code, e.g. "PopupInHome"). A failed request
 * gives null.
 */
public class SGetAdvPictureListTask extends RxTask<String, Integer, AdvInfo> {
	private ResultCallback listener;

	public SGetAdvPictureListTask(Context context, ResultCallback listener, boolean showDialog) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected AdvInfo doInBackground(String... params) {
		try {
			return JsonParser.parse(OkHttpUtil.getWithQuery("https://mportal.shop.example/adv/getAdvList",
					"advPlaceCode=" + params[0]), AdvInfo.class);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(AdvInfo result) {
		// The callback runs before RxTask's own onPostExecute, and it must handle a null result.
		listener.onResult(result);
		super.onPostExecute(result);
	}
}
