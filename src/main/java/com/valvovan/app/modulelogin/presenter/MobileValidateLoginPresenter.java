/*
 * Runs code-based login for a mobile number. Each request first passes through checkMobileValid,
 * which also stores the number on the model. It then asks the model to send a code: type 1 from
 * requestVerifyCode and requestLoginCode, type 2 from requestResetCode. Each callback turns the
 * UserExistStateResponse into view updates. verifyAndLogin stores the code and number on the model
 * before calling login. Countdown state lives in the model: setModelListener attaches the
 * listener, resetState and clearUserData reset or cancel it, and onFinish forwards to the
 * RetryListener given to setCallback.
 */
package com.valvovan.app.modulelogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.modulelogin.bean.LoginInfoBean;
import com.valvovan.app.modulelogin.bean.UserExistStateResponse;
import com.valvovan.app.modulelogin.model.mobileValidateLogin.MobileValidateLogin;

import unnamed.Countdown.CountdownListener;
import unnamed.IMobileValidateLoginModel;
import unnamed.LoginListener;
import unnamed.ResultCallback;
import unnamed.RetryListener;
import unnamed.SeekBarValidateListener;

public class MobileValidateLoginPresenter {

    private IMobileValidateLoginModel mValidateLoginModel;
    private SeekBarValidateListener mValidateLoginView;
    private Context ctx;

    /**
     * Optional and null until setCallback runs, which is why onFinish checks it before calling
     * retry.
     */
    private RetryListener iback;
    public MobileValidateLoginPresenter(SeekBarValidateListener mValidateLoginView,Context ctx) {
        mValidateLoginModel=new MobileValidateLogin(ctx);
        this.mValidateLoginView=mValidateLoginView;
        this.ctx=ctx;
    }
    public void setModelListener(CountdownListener listener){
        mValidateLoginModel.setCountDownListener(listener);
    }
    /**
     * Pre-fills the number field from stored login info; an empty or null stored value leaves the
     * field untouched.
     */
    public void fillSavedMobile(){
        String account = mValidateLoginModel.getStoredLoginInfo();
        if(!TextUtils.isEmpty(account)){
            mValidateLoginView.setMobileNumber(account);
        }
    }
    /**
     * Gate for every send and for verifyAndLogin: a valid number is written to the model as a side
     * effect, while an invalid one shows a toast and makes the caller stop.
     */
    private boolean checkMobileValid(String account){

        if(mValidateLoginModel.isValidMobile(account)){
            mValidateLoginModel.setMobileCode(account);
            return true;
        }else {
            mValidateLoginView.showInvalidPhoneToast();
            return false;
        }
    }

    public void requestVerifyCode(String mobile){

        if (checkMobileValid(mobile)){

            // The callback casts its result to UserExistStateResponse, so the model must deliver
            // that type or null.
            mValidateLoginModel.sendVerifyCode(ctx, mobile, 1, new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    if (object!=null){
                        UserExistStateResponse response=(UserExistStateResponse)object;
                        if(response.isResult()){
                            // On success the model moves to step 1, its countdown starts and the
                            // view enters state 1. An existing user then sets the model flag to
                            // false and shows the password-login option; a new user sets it to
                            // true and hides that option.
                            mValidateLoginModel.setCurStep(1);
                            mValidateLoginModel.startCountDown();
                            mValidateLoginView.updateViewState(1);
                            if (response.isUserExists()) {
                                mValidateLoginModel.setEnabled(false);
                                mValidateLoginView.showLoginWithPsw();
                            } else {
                                mValidateLoginModel.setEnabled(true);
                                mValidateLoginView.hideLoginWithPsw();
                            }
                        }else {
                            // Only error 10065 opens the dialog; any other failure shows the
                            // server's message.
                            if("10065".equalsIgnoreCase(response.getErrorCode())){
                                mValidateLoginView.showTooFrequentDialog();
                            }else {
                                mValidateLoginView.showToast(response.getErrorMsg());
                            }

                        }
                    }
                    else {
                        mValidateLoginView.showToast("获取验证码失败");
                    }
                }
            });
        }
    }

    public void requestLoginCode(String mobile){
        if(checkMobileValid(mobile)){
            // Shown before the request is sent, so it appears even if the send later fails.
            mValidateLoginView.showRegetButton();
            mValidateLoginModel.sendVerifyCode(ctx, mobile, 1, new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    // Unlike requestVerifyCode, a null result here is dropped silently, and the
                    // step and view state are not changed on success.
                    if (object!=null){
                        UserExistStateResponse response=(UserExistStateResponse)object;
                        if(response.isResult()){
                            mValidateLoginModel.startCountDown();
                            mValidateLoginView.startCountdown();
                        }else {
                            if("10065".equalsIgnoreCase(response.getErrorCode())){
                                mValidateLoginView.showTooFrequentDialog();
                            }else {
                                mValidateLoginView.showToast(response.getErrorMsg());
                            }
                        }
                    }
                }
            });
        }
    }
    public void requestResetCode(String account) {

        if(checkMobileValid(account)){
            // Type 2 request: success shows the calling hint and disables the button instead of
            // starting a countdown.
            mValidateLoginModel.sendVerifyCode(ctx, account, 2, new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    if (object!=null){

                        UserExistStateResponse response=(UserExistStateResponse)object;
                        if(response.isResult()){
                            mValidateLoginView.showVoiceCallingHint();
                            mValidateLoginView.disableVoiceButton();

                        }else {
                            // This path checks 10066, not 10065, before opening the dialog.
                            if("10066".equalsIgnoreCase(response.getErrorCode())){
                                mValidateLoginView.showTooFrequentDialog();
                            }else {
                                mValidateLoginView.showToast(response.getErrorMsg());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks run in order: empty number, empty code, then number validity. The first failure shows
     * its message and nothing is sent.
     */
    public void verifyAndLogin(String account,String code){
        if (TextUtils.isEmpty(account)){
            mValidateLoginView.showToast("内容不能为空");
            return;
        }
        else if(TextUtils.isEmpty(code)){
            mValidateLoginView.showToast("请输入正确的验证码");
            return;
        }else if(checkMobileValid(account)) {

            mValidateLoginModel.setValidateCode(code);
            // checkMobileValid has already stored account; setting it again keeps the model's
            // number equal to the one used for this login.
            mValidateLoginModel.setMobileCode(account);
            mValidateLoginModel.login(new LoginListener() {
                @Override
                public void onSuccess(LoginInfoBean bean) {
                    // The login step is reset before the login state is saved, and only then does
                    // the view navigate back.
                    mValidateLoginModel.resetLoginStep();
                    mValidateLoginModel.saveLoginState();
                    mValidateLoginView.navigateBack();
                }
                @Override
                public void onFailure(LoginInfoBean bean) {
                    if (bean==null){
                        mValidateLoginView.showToast("登录失败");
                        return;
                    }
                    // Assumes a failed bean carries a non-null error message. One containing the
                    // fixed code-length text gets the dedicated invalid-code toast; any other is
                    // shown as is.
                    if (bean.getErrorMsg().contains("验证码为4位")){
                        mValidateLoginView.showInvalidCodeToast();
                    }else {
                        mValidateLoginView.showToast(bean.getErrorMsg());
                    }
                }
            });

           }
    }

    /**
     * Its only action is calling showVoiceValidate on the view.
     */
    public void hideProgress(){
        mValidateLoginView.showVoiceValidate();
    }
    /**
     * Hands control to the listener registered by setCallback; without one it does nothing.
     */
    public void onFinish() {
        if (iback!=null){
            iback.retry();
        }
    }

    /**
     * Resets the model countdown and returns the view to state 0, the counterpart of
     * updateViewState(1) in requestVerifyCode.
     */
    public void resetState() {
        mValidateLoginModel.resetCountDown();
        mValidateLoginView.updateViewState(0);
    }

    public void setCallback(RetryListener back){
        this.iback=back;
    }

    /**
     * Its only action is cancelling the model's countdown.
     */
    public void clearUserData() {
        mValidateLoginModel.cancelCountDown();
    }


}
