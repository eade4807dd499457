/*
 * Fetches the category ad data for a tag and hands it to a callback. The request for the
 * "GoodsCategoryV5" slot is bound to the activity lifecycle and wrapped in RxLoadingWrapper with
 * the isShowSveral flag. Each non-null AdvInfo goes to onSuccess.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.modle.impl;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;

import unnamed.ApiRequestFactory;
import unnamed.RxHelper;
import unnamed.CatAdvModel;
import unnamed.DataCallback2;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import unnamed.GoodsService;

public class CatagAdvModelImpl implements CatAdvModel {
    private Context mContext;
    public CatagAdvModelImpl(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void getCatAdv(String tag, final DataCallback2 dataCallback2,boolean isShowSveral) {
        // The cast requires mContext to be an RxFragmentActivity; any other Context throws
        // ClassCastException here.
        Observable<AdvInfo> observable4 = RxHelper.bindLifecycle((RxFragmentActivity) mContext, ApiRequestFactory.create(mContext, GoodsService.class).
                getAdvInfo("GoodsCategoryV5", tag));
        RxLoadingWrapper<AdvInfo> rxLoadingWrapper = new RxLoadingWrapper<>(mContext, isShowSveral);
        rxLoadingWrapper.wrap(observable4).subscribe(new Consumer<AdvInfo>() {
            @Override
            public void accept(AdvInfo categoryAdInfo) {
                // A null result returns without calling either callback method.
                if(categoryAdInfo==null){
                    return;
                }
                dataCallback2.onSuccess(categoryAdInfo);
            }
        });
    }
}
