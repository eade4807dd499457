package com.valvovan.app.modulemine.impl.me.task;

import android.content.Context;

import com.valvovan.app.basexiu.bean.MeItemInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.Preconditions;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.JsonParser;

/**
 * Loads the server-driven entries of the "me" grid and the year bill.
 */
public class GetRxMeItemInfoTask {
    private static final String URL = "https://mportal.shop.example/myxiu/getFuncBlocks";
    private Context mContext;
    private boolean showDialog;

    public GetRxMeItemInfoTask(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    /**
     * Runs the request on the io scheduler. An empty body or a failed parse completes without an
     * item.
     */
    public Observable<MeItemInfo> createObservable() {
        return Observable.<MeItemInfo>create(emitter -> {
            String result = OkHttpUtil.get(URL);
            if (!Preconditions.isEmpty(result)) {
                MeItemInfo info = JsonParser.parse(result, MeItemInfo.class);
                if (info != null) {
                    emitter.onNext(info);
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }
}
