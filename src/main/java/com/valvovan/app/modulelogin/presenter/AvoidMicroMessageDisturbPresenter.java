/*
 * Connects a LoginValidateView to an IAvoidMicromessageDisturbModel. The request methods
 * loadStatus, saveSettings and saveCredentials turn the view's progress indicator on and delegate
 * to the model. Each remaining public method turns progress off, then passes its arguments to
 * exactly one view method. The model is built with a reference to this presenter and the shared
 * ctx.
 */
package com.valvovan.app.modulelogin.presenter;

import android.content.Context;

import com.valvovan.app.modulelogin.model.avoidMicromessageDisturb.AvoidMicromessageDisturbModel;

import unnamed.IAvoidMicromessageDisturbModel;
import unnamed.LoginValidateView;

public class AvoidMicroMessageDisturbPresenter {
    public IAvoidMicromessageDisturbModel mIAvoidMicromessageDisturbModel;
    public LoginValidateView mAvoidSMSDisturbView;
    public Context ctx;
    public AvoidMicroMessageDisturbPresenter(LoginValidateView mAvoidSMSDisturbView, Context ctx) {
        // The model is created here rather than injected, so each presenter owns its own model
        // bound to ctx and to this instance.
        mIAvoidMicromessageDisturbModel=new AvoidMicromessageDisturbModel(ctx,this);
        this.mAvoidSMSDisturbView=mAvoidSMSDisturbView;
        this.ctx=ctx;
    }

    /**
     * Nothing in the request methods clears progress; it stays visible until one of the result
     * methods below runs.
     */
    public void loadStatus(String mobile) {
        mAvoidSMSDisturbView.showProgress(true);
        mIAvoidMicromessageDisturbModel.loadStatus(mobile);
    }

    public void showSwitchState(boolean enabled) {
        mAvoidSMSDisturbView.showProgress(false);
        mAvoidSMSDisturbView.onPhoneChecked(enabled);
    }

    public void saveSettings(String mobile, String code, boolean enabled) {
        mAvoidSMSDisturbView.showProgress(true);
        mIAvoidMicromessageDisturbModel.saveSettings(mobile,code,enabled);
    }

    public void showResult(String title, String message) {
        mAvoidSMSDisturbView.showProgress(false);
        mAvoidSMSDisturbView.onBindValidateLevel(title, message);
    }

    public void saveCredentials(String mobile, String code, String ticket) {
        mAvoidSMSDisturbView.showProgress(true);
        mIAvoidMicromessageDisturbModel.saveCredentials(mobile,code,ticket);
    }

    public void showMessage(String title, String message) {
        mAvoidSMSDisturbView.showProgress(false);
        mAvoidSMSDisturbView.onRegetValidateLevel(title, message);
    }

    public void showToast(String msg) {
        mAvoidSMSDisturbView.showProgress(false);
        mAvoidSMSDisturbView.onUnlockVerified(msg);
    }

    public void onComplete() {
        mAvoidSMSDisturbView.showProgress(false);
        mAvoidSMSDisturbView.onValidateCodeFailure();
    }
    /**
     * The flag reaches onNetworkError unchanged after progress is hidden.
     */
    public void setEnabledState(boolean enabled) {
        mAvoidSMSDisturbView.showProgress(false);
        mAvoidSMSDisturbView.onNetworkError(enabled);

    }



}
