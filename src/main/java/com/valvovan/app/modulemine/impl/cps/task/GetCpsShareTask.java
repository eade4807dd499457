package com.valvovan.app.modulemine.impl.cps.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * Loads the user's share-cashback summary (amounts paid and waiting, share url) and hands it to
 * the callback on the main thread; a failed request hands null.
 */
public class GetCpsShareTask {
    private static final String URL = "https://mportal.shop.example/cps/getCpsShareIndex";
    private Context mContext;
    private ResultCallback callback;
    private boolean showDialog;

    public GetCpsShareTask(Context context, ResultCallback callback, boolean showDialog) {
        this.mContext = context;
        this.callback = callback;
        this.showDialog = showDialog;
    }

    public void start(String params) {
        Observable.fromCallable(() -> {
            CpsShareInfo info = JsonParser.parse(OkHttpUtil.request(URL, params), CpsShareInfo.class);
            return info != null ? info : new CpsShareInfo();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> callback.onResult(info), throwable -> callback.onResult(null));
    }
}
