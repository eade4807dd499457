/*
 * Looks up courier names for a typed keyword on an io thread and passes the parsed ExpressInfo to
 * the view on the main thread.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.text.TextUtils;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.ExpressInfo;

import java.net.URLEncoder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExpressInfoCallback;
import unnamed.JsonParser;

/**
 * 快递公司联想: the courier companies whose names match what the buyer typed.
 */
public class IReturnExpressPresenter {

    private ExpressInfoCallback view;

    public IReturnExpressPresenter(ExpressInfoCallback view) {
        this.view = view;
    }

    public void searchExpress(String keyword) {
        Observable.fromCallable(() -> {
            // The keyword is URL-encoded as UTF-8, so spaces and Chinese characters reach the
            // server intact; a null keyword makes encode throw inside the callable.
            String json = OkHttpUtil.fetch("https://mportal.shop.example/goodsRefund/getExpressList.shtml",
                    "keyword=" + URLEncoder.encode(keyword, "UTF-8"));
            // An empty answer becomes an error. The error handler does nothing, so on no answer or
            // any failure the view gets no call at all.
            if (TextUtils.isEmpty(json)) {
                throw new IllegalStateException("no answer");
            }
            return JsonParser.parse(json, ExpressInfo.class);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> view.onExpressInfo(info), e -> { });
    }
}
