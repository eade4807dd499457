package com.valvovan.app.moduleothers.other.customerService.presenter;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleothers.other.customerService.bean.CommonQuestionInfo;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.CustomerServiceView;
import unnamed.JsonParser;

/**
 * Loads the common questions of the contact-service page. A failed request or an unreadable
 * answer reaches the view as a response without result, so the list stays empty.
 */
public class ICustomerPresenter {
    private static final String URL = "https://mportal.shop.example/help/getHelpTypes";
    private CustomerServiceView mView;

    public ICustomerPresenter(CustomerServiceView view) {
        this.mView = view;
    }

    public void loadHelpTypes(String time) {
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        Observable.fromCallable(() -> {
            CommonQuestionInfo info = JsonParser.parse(OkHttpUtil.get(URL, params), CommonQuestionInfo.class);
            return info != null ? info : new CommonQuestionInfo();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> mView.onQuestionsLoaded(info), throwable -> mView.onQuestionsLoaded(new CommonQuestionInfo()));
    }
}
