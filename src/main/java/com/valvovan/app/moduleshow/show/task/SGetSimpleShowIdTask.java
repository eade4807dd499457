/*
 * Fetches the next show sequence id with a GET that carries no fields, and delivers it as
 * SSimpleShowIdInfo through the BaseAsyncTask hooks. executeTask produces the result and
 * handleResult forwards it to deliverResult. deliverResult calls the callback only while the
 * Activity is not finishing. shouldShowDialog reports the constructor's needDialog flag to the
 * base class.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SSimpleShowIdInfo;

import unnamed.BaseAsyncTask;
import unnamed.JsonParser;
import unnamed.ResultCallback;

public class SGetSimpleShowIdTask extends BaseAsyncTask {

	private Activity context;
	private ResultCallback callbackListener;
	private boolean needDialog = false;

	@Override
	public Object executeTask(Object[] params) {
		// The array passed in must be a String[] at runtime, or the cast throws; fetchShowId does
		// not read its contents.
		SSimpleShowIdInfo showId = fetchShowId((String[]) params);
		return showId;
	}

	@Override
	public void handleResult(Object o) {
		deliverResult((SSimpleShowIdInfo)o);
	}

	/**
	 * context must be an Activity; it is cast both for the base constructor and for the
	 * isFinishing check.
	 */
	public SGetSimpleShowIdTask(Context context,
			ResultCallback callbackListener, boolean needDialog) {
		super((Activity) context);
		this.context = (Activity) context;
		this.callbackListener = callbackListener;
		this.needDialog = needDialog;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public boolean shouldShowDialog() {
		return needDialog;
	}

	public void deliverResult(SSimpleShowIdInfo obj) {
		// Skips the callback when none was given or the Activity is finishing, so no result
		// reaches a closing screen.
		if (callbackListener != null && !context.isFinishing()) {
			callbackListener.onResult(obj);
		}
	}

	public SSimpleShowIdInfo fetchShowId(String... params) {
		// No query fields are sent; the whole body is handed to JsonParser as SSimpleShowIdInfo.
		String json = OkHttpUtil.get("https://show.shop.example/show/getShowSequence");
		SSimpleShowIdInfo o = JsonParser.fromJson(json,
				SSimpleShowIdInfo.class);
		return o;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
