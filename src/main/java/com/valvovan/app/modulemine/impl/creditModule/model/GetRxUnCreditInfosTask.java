package com.valvovan.app.modulemine.impl.creditModule.model;

import com.valvovan.app.basexiu.net.OkHttpUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.JsonParser;

/**
 * One page of the user's point records still to be credited (orders not yet received). A failed request gives a response without result.
 */
public class GetRxUnCreditInfosTask {
    private static final String URL = "https://mportal.shop.example/credit/getUnCreditInfos";
    private int pageNum;

    public GetRxUnCreditInfosTask(int pageNum) {
        this.pageNum = pageNum;
    }

    public Observable<CreditInfos> createObservable() {
        return Observable.fromCallable(() -> {
            CreditInfos info = JsonParser.parse(OkHttpUtil.get(URL + "?pageNum=" + pageNum), CreditInfos.class);
            return info != null ? info : new CreditInfos();
        }).subscribeOn(Schedulers.io());
    }
}
