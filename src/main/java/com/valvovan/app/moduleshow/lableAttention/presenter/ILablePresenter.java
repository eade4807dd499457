/*
 * Presenter that forwards a label page request to a LableModel and passes the loaded
 * LableAttenInfo to the attached LableView, logging failures instead. Call attachView before
 * loadLables, because attachView is the only place that sets the view and creates the model.
 */
package com.valvovan.app.moduleshow.lableAttention.presenter;

import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;

import unnamed.DataCallback;
import unnamed.LableModel;
import unnamed.LableView;

public class ILablePresenter {
    private  LableView lableView;

    private LableModel impl;

    public void loadLables(String lableId, String showType, String page, String pageSize) {
        impl.loadLableInfo(lableId, showType, page, pageSize, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // The model must deliver a LableAttenInfo to onSuccess, or this cast throws
                // ClassCastException.
                LableAttenInfo info = (LableAttenInfo) data;
                showLables(info);
            }

            public void showLables(LableAttenInfo lableAttenInfo) {
                lableView.onLableInfoLoaded(lableAttenInfo);
            }

            @Override
            public void onError(String message) {
                XiuLogger.getInstance().e(message);
            }
        });

    }

    public void attachView(LableView baseView) {
        this.lableView = baseView;
        impl = new LableModel();
    }

}
