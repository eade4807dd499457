/*
 * Requests the user's asset summary through MessageApi, tied to the activity lifecycle by
 * RxHelper, and hands it to the view only when its result flag is true.
 */
package com.valvovan.app.modulemine.impl.me.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.bean.MyAssertsInfoBean;

import unnamed.ApiRequestFactory;
import unnamed.MessageApi;
import unnamed.MyAssetsView;
import unnamed.RxHelper;

/**
 * 我的资产
 **/
public class MyAssetsPresenter {
    private Context mContext;
    private MyAssetsView mView;
    public MyAssetsPresenter(Context context, MyAssetsView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * 加载我的资产信息
     */
    public void loadMyAssets() {
        // The cast needs the constructor's context to be an RxFragmentActivity; RxHelper uses it
        // to bind the request to that activity's lifecycle.
        RxHelper
                .bindLifecycle((RxFragmentActivity) mContext, ApiRequestFactory.create(mContext, MessageApi.class).getMyAssets())
                .subscribe(messageCenterInfo -> {
                    MyAssertsInfoBean myAssertsInfoBean = messageCenterInfo;
                    if(myAssertsInfoBean.isResult()){
                        mView.showMyAssets(myAssertsInfoBean);
                    }
        });
    }
}
