/*
 * Presenter that loads category ads through its own CatagAdvModelImpl and passes the outcome to an
 * AdvSubjectViewListener. Success data is cast to AdvInfo for onSubjectLoaded, and failure goes to
 * onSubjectFailed.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.presenter.impl;

import android.content.Context;

import com.valvovan.app.basexiu.bean.AppSettingType;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.modle.impl.CatagAdvModelImpl;

import unnamed.CatAdvModel;
import unnamed.AdvPresenter;
import unnamed.AdvSubjectViewListener;
import unnamed.DataCallback2;

public class CatAdvListPresenterImpl implements AdvPresenter {
    private Context mContext;
    private AdvSubjectViewListener showSubjectView;
    private CatAdvModel catAdvModle;
    public CatAdvListPresenterImpl(Context mContext, AdvSubjectViewListener showSubjectView){
        this.mContext=mContext;
        this.showSubjectView=showSubjectView;
        // The model is created here with the same Context, which the model later casts to an
        // RxFragmentActivity.
        catAdvModle=new CatagAdvModelImpl(mContext);
    }

    @Override
    public void loadAdv(AppSettingType settingType, boolean isShowSveral) {
        // settingType supplies the tag for the request and must not be null; isShowSveral is
        // handed on to the model unchanged.
        catAdvModle.getCatAdv(settingType.getTag(), new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                AdvInfo advInfo=(AdvInfo)data;
                showSubjectView.onSubjectLoaded(advInfo);
            }

            @Override
            public void onFailure() {
                showSubjectView.onSubjectFailed();
            }
        }, isShowSveral);
    }
}
