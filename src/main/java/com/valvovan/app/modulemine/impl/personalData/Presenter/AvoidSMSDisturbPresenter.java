package com.valvovan.app.modulemine.impl.personalData.Presenter;

import android.content.Context;

import com.valvovan.app.modulemine.impl.personalData.Model.AvoidSMSDisturbModel.AvoidSMSDisturbModel;

import unnamed.IAvoidSMSDisturbModel;
import unnamed.IAvoidSMSDisturbView;

public class AvoidSMSDisturbPresenter {
    public Context ctx;
    public IAvoidSMSDisturbView mAvoidSMSDisturbView;
    public IAvoidSMSDisturbModel mIAvoidSMSDisturbModel;

    public AvoidSMSDisturbPresenter(IAvoidSMSDisturbView avoidSMSDisturbView, Context context) {
        mIAvoidSMSDisturbModel = new AvoidSMSDisturbModel(context, this);
        mAvoidSMSDisturbView = avoidSMSDisturbView;
        ctx = context;
    }

    public void requestSlideValidate(String mobileNumberOrAccount, String equipmentNumber, boolean isShowSlideBar) {
        mAvoidSMSDisturbView.setLoading(true);
        mIAvoidSMSDisturbModel.requestSlideValidate(mobileNumberOrAccount, equipmentNumber, isShowSlideBar);
    }

    public void onSlideValidateSuccess(String validateCode, String slideValidateStatus) {
        mAvoidSMSDisturbView.setLoading(false);
        mAvoidSMSDisturbView.showSlideValidate(validateCode, slideValidateStatus);
    }

    public void checkSlideValidateCode(String mobileNumberOrAccount, String validateCode, String equipmentNumber) {
        mAvoidSMSDisturbView.setLoading(true);
        mIAvoidSMSDisturbModel.checkSlideValidateCode(mobileNumberOrAccount, validateCode, equipmentNumber);
    }

    public void onSlideValidateFailed(String validateCode, String slideValidateStatus) {
        mAvoidSMSDisturbView.setLoading(false);
        mAvoidSMSDisturbView.showSlideFailure(validateCode, slideValidateStatus);
    }

    public void onCheckCodeError(String errorCode) {
        mAvoidSMSDisturbView.setLoading(false);
        mAvoidSMSDisturbView.showCodeError(errorCode);
    }

    public void onCheckCodeSuccess() {
        mAvoidSMSDisturbView.setLoading(false);
        mAvoidSMSDisturbView.showCodeSuccess();
    }

    public void onValidateStateChanged(boolean isCheckValidateCode) {
        mAvoidSMSDisturbView.setLoading(false);
        mAvoidSMSDisturbView.setValidateState(isCheckValidateCode);
    }
}
