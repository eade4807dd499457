/*
 * Requests one page of returnable orders on an io thread and hands the parsed RCApplyListInfo to
 * the view on the main thread.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.text.TextUtils;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCApplyListInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApplyListCallback;
import unnamed.JsonParser;

/**
 * 申请售后: a page of the buyer's orders whose goods can still be returned or exchanged; the view
 * gets null when the server gives no answer.
 */
public class IReturnApplyPresenter {

    private ApplyListCallback view;

    public IReturnApplyPresenter(ApplyListCallback view) {
        this.view = view;
    }

    /**
     * pageNo and pageSize go into the query unchecked, so the server decides how zero or negative
     * values are treated.
     */
    public void loadApplyList(int pageNo, int pageSize) {
        Observable.fromCallable(() -> {
            String json = OkHttpUtil.fetch("https://mportal.store.example/goodsRefund/getOrderRefundList.shtml",
                    "pageNo=" + pageNo + "&pageSize=" + pageSize);
            // An empty answer is turned into an error, so it ends in the error handler below. That
            // handler, like any other exception in the callable, calls onListLoaded with null, so
            // the view has one method for both outcomes.
            if (TextUtils.isEmpty(json)) {
                throw new IllegalStateException("no answer");
            }
            return JsonParser.parse(json, RCApplyListInfo.class);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> view.onListLoaded(info), e -> view.onListLoaded(null));
    }
}
