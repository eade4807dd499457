/*
 * Sits between the slide verification view and AvoidSMSDisturbModel. Request methods switch the
 * view's loading indicator on and hand the call to the model. Each callback method switches it off
 * and forwards the result to one view method. The model is created in the constructor with this
 * presenter as its callback target, so results arrive back here on the main thread.
 */
package com.valvovan.app.modulemine.impl.personalData.Presenter;

import android.content.Context;

import com.valvovan.app.modulemine.impl.personalData.Model.AvoidSMSDisturbModel.AvoidSMSDisturbModel;

import unnamed.IAvoidSMSDisturbModel;
import unnamed.AvoidSMSDisturbView;

public class AvoidSMSDisturbPresenter {
    public Context ctx;
    public AvoidSMSDisturbView mAvoidSMSDisturbView;
    /**
     * Remembered by verifySlideCode so onCheckCodeSuccess can hand the verified number to the
     * view. It holds the value from the most recent call.
     */
    private String checkedPhone;
    public IAvoidSMSDisturbModel mIAvoidSMSDisturbModel;

    public AvoidSMSDisturbPresenter(AvoidSMSDisturbView avoidSMSDisturbView, Context context) {
        mIAvoidSMSDisturbModel = new AvoidSMSDisturbModel(context, this);
        mAvoidSMSDisturbView = avoidSMSDisturbView;
        ctx = context;
    }

    public void checkSendSms(String mobileNumberOrAccount, String equipmentNumber, boolean isShowSlideBar) {
        mAvoidSMSDisturbView.showLoading(true);
        mIAvoidSMSDisturbModel.requestSlideValidate(mobileNumberOrAccount, equipmentNumber, isShowSlideBar);
    }

    public void onSlideValidateSuccess(String validateCode, String slideValidateStatus) {
        mAvoidSMSDisturbView.showLoading(false);
        mAvoidSMSDisturbView.onFirstSmsChecked(validateCode, slideValidateStatus);
    }

    public void verifySlideCode(String mobileNumberOrAccount, String validateCode, String equipmentNumber) {
        checkedPhone = mobileNumberOrAccount;
        mAvoidSMSDisturbView.showLoading(true);
        mIAvoidSMSDisturbModel.checkSlideValidateCode(mobileNumberOrAccount, validateCode, equipmentNumber);
    }

    public void onSlideValidateFailed(String validateCode, String slideValidateStatus) {
        mAvoidSMSDisturbView.showLoading(false);
        mAvoidSMSDisturbView.onRegetSmsChecked(validateCode, slideValidateStatus);
    }

    /**
     * errorCode is received but not passed on, so the view only learns that verification failed.
     */
    public void onCheckCodeError(String errorCode) {
        mAvoidSMSDisturbView.showLoading(false);
        mAvoidSMSDisturbView.onVerifyFailure();
    }

    public void onCheckCodeSuccess() {
        mAvoidSMSDisturbView.showLoading(false);
        mAvoidSMSDisturbView.onVerifySuccess(checkedPhone);
    }

    /**
     * Network or parse failures from either model request end here. The flag is true when the code
     * check failed and false when fetching the code failed.
     */
    public void onValidateStateChanged(boolean isCheckValidateCode) {
        mAvoidSMSDisturbView.showLoading(false);
        mAvoidSMSDisturbView.onNetworkError(isCheckValidateCode);
    }
}
