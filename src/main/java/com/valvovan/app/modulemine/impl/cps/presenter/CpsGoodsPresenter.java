/*
 * Fetches the share-goods list on the io scheduler and delivers it to the view on the main thread.
 */
package com.valvovan.app.modulemine.impl.cps.presenter;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareGoodsInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.CpsShareGoodsView;
import unnamed.JsonParser;

/**
 * Loads the goods the user can share for cashback. A failed request reaches the view as null.
 */
public class CpsGoodsPresenter {
    private static final String URL = "https://mportal.shop.example/cps/getShareGoodsList";
    private CpsShareGoodsView mView;

    public CpsGoodsPresenter(CpsShareGoodsView view) {
        this.mView = view;
    }

    public void requestShareGoods() {
        Observable.fromCallable(() -> {
            CpsShareGoodsInfo info = JsonParser.parse(OkHttpUtil.get(URL), CpsShareGoodsInfo.class);
            // fromCallable may not return null in RxJava 2, so a body that parses to nothing
            // becomes an empty bean instead of an error; the view then gets result false rather
            // than null.
            return info != null ? info : new CpsShareGoodsInfo();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> mView.onShareGoodsResult(info), throwable -> mView.onShareGoodsResult(null));
    }
}
