/*
 * Requests the ads of the "GoodsCategoryTopV5" slot for a setting's tag and passes each non-null
 * AdvInfo to AdvInfoCallback.onAdvLabelLoaded. Unlike CatagAdvModelImpl, it builds the request
 * itself and adds no loading wrapper. It still binds the request to the activity lifecycle.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.presenter.impl;

import android.app.Activity;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.valvovan.app.basexiu.bean.AppSettingType;
import com.valvovan.app.basexiu.bean.other.AdvInfo;

import unnamed.ApiRequestFactory;
import unnamed.RxHelper;
import unnamed.AdvPresenter;
import unnamed.AdvInfoCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import unnamed.GoodsService;

public class HorizonalAdvPresentImpl implements AdvPresenter {
    private AdvInfoCallback advView;
    private Activity mact;

    public HorizonalAdvPresentImpl(Activity mact,AdvInfoCallback advView){
        this.advView=advView;
        this.mact=mact;

    }
    @Override
    public void loadAdv(AppSettingType settingType, boolean isShowSveral) {
        // mact must be an RxFragmentActivity or this cast throws; settingType must not be null.
        Observable<AdvInfo> observable = RxHelper.bindLifecycle((RxFragmentActivity) mact, ApiRequestFactory.create(mact, GoodsService.class).
                getAdvInfo("GoodsCategoryTopV5", settingType.getTag()));
        observable.subscribe(new Consumer<AdvInfo>() {
            @Override
            public void accept(AdvInfo advInfos) {
                if (advInfos == null) return;
                advView.onAdvLabelLoaded(advInfos);
            }
        }, new Consumer<Throwable>() {
            // Supplying an error consumer keeps a failed request from reaching RxJava's global
            // error handler.
            @Override
            public void accept(Throwable throwable) {
                // A failed request is dropped, and advView is not told.
            }
        });
    }
}
