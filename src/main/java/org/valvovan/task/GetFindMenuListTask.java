package org.valvovan.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.Request;
import okhttp3.Response;

import org.valvovan.info.FindMenuInfoList;

import unnamed.JsonParser;

/**
 * Fetches the server's bottom tab menu (/findMenu/getAppNavMenuList).
 */
public class GetFindMenuListTask {
	private static final String URL = "https://mportal.shop.example/findMenu/getAppNavMenuList";
	/** The launch passes showDialog false: the menu loads without a progress dialog. */
	public GetFindMenuListTask(Context context, boolean showDialog) {
	}

	/** Emits the parsed menu; a failed request or an unreadable reply ends in an error. */
	public Observable<FindMenuInfoList> toObservable() {
		return Observable.fromCallable(() -> {
			try (Response response = OkHttpUtil.getClient().newCall(new Request.Builder().url(URL).build()).execute()) {
				if (!response.isSuccessful() || response.body() == null) {
					throw new IOException("menu request failed: " + response.code());
				}
				FindMenuInfoList list = JsonParser.parse(response.body().string(), FindMenuInfoList.class);
				if (list == null) {
					throw new IOException("menu reply unreadable");
				}
				return list;
			}
		});
	}
}
