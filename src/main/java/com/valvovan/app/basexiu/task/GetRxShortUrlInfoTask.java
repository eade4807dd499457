package com.valvovan.app.basexiu.task;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ShortUrlInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import java.net.URLEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.JsonParser;

/**
 * 短链接: asks the link service for a short form of a long url (errorCode "0" and shortURL on
 * success); fails when the service gives no answer, so callers fall back to the long url.
 */
public class GetRxShortUrlInfoTask extends BaseRxTask<ShortUrlInfo, String> {

    private String longUrl;

    public GetRxShortUrlInfoTask(Context context, boolean isShowDialog) {
        super(context, isShowDialog);
    }

    public Observable<ShortUrlInfo> url(String longUrl) {
        this.longUrl = longUrl;
        return getObservable();
    }

    @Override
    protected Observable<ShortUrlInfo> createObservable() {
        return Observable.create((ObservableOnSubscribe<ShortUrlInfo>) e -> {
            String json = OkHttpUtil.fetch("https://api.shop.example/shortUrl/create", "url=" + URLEncoder.encode(longUrl, "UTF-8"));
            if (TextUtils.isEmpty(json)) {
                e.onError(new IllegalStateException("no answer"));
                return;
            }
            e.onNext(JsonParser.parse(json, ShortUrlInfo.class));
            e.onComplete();
        });
    }
}
