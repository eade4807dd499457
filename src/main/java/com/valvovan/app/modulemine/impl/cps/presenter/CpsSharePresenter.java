/*
 * Runs two independent requests, one for the bound phone and one for the ranking, each on the io
 * scheduler with its result delivered to its own view callback on the main thread. They can be
 * called in any order, and their replies can arrive in either order.
 */
package com.valvovan.app.modulemine.impl.cps.presenter;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareRankInfo;
import com.valvovan.app.modulemine.impl.cps.bean.UserPhoneNumInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.CpsShareView;
import unnamed.JsonParser;

/**
 * Loads the bound mobile number and the earnings ranking for the share-cashback page. A failed
 * request reaches the view as null.
 */
public class CpsSharePresenter {
    private static final String PHONE_URL = "https://mportal.shop.example/loginReg/getUserPhone";
    private static final String RANK_URL = "https://mportal.shop.example/cps/getShareRankList";
    private CpsShareView mView;

    public CpsSharePresenter(CpsShareView view) {
        this.mView = view;
    }

    public void requestUserPhone() {
        Observable.fromCallable(() -> {
            UserPhoneNumInfo info = JsonParser.parse(OkHttpUtil.get(PHONE_URL), UserPhoneNumInfo.class);
            // Substitutes an empty bean because RxJava 2 rejects null from fromCallable; the view
            // can therefore tell a failed request (null) from an unparsable body (result false).
            return info != null ? info : new UserPhoneNumInfo();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> mView.onUserPhoneResult(info), throwable -> mView.onUserPhoneResult(null));
    }

    public void requestShareRank() {
        Observable.fromCallable(() -> {
            CpsShareRankInfo info = JsonParser.parse(OkHttpUtil.get(RANK_URL), CpsShareRankInfo.class);
            // Same fallback as for the phone, so onShareRankResult gets null only when an error
            // occurs in the chain.
            return info != null ? info : new CpsShareRankInfo();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> mView.onShareRankResult(info), throwable -> mView.onShareRankResult(null));
    }
}
