/*
 * Runs password login and, for an account without a bound mobile, a follow-up binding flow through
 * PasswordLoginView and IPasswordLoginModel. checkInput stores the credentials on the model before
 * login. A successful login with a bound mobile finishes at once; otherwise the login is saved and
 * the view moves to page 1. requestBindCode or resendBindCode sends a code and moves to page 2,
 * and bindMobile completes the binding. sendLoginCode and sendVoiceCode resend codes of type 1 and
 * 2, while goBack, resetState and clearAll unwind the flow.
 */
package com.valvovan.app.modulelogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.modulelogin.bean.LoginInfoBean;
import com.valvovan.app.modulelogin.model.passwordLogin.PasswordLogin;

import unnamed.BindPhoneModel;
import unnamed.Countdown.CountdownListener;
import unnamed.IPasswordLoginModel;
import unnamed.LoginListener;
import unnamed.PasswordLoginView;
import unnamed.ResultCallback;
import unnamed.RetryListener;

/**
 * Drives password login with optional mobile binding. Model step 0 is the start, 1 follows a login
 * without a bound mobile, and 2 follows a successfully sent code; goBack relies on these
 * values.
 */
public class PasswordLoginPresenter {
    private Context ctx;
    private PasswordLoginView mPasswordLoginView;
    /**
     * Created in the constructor and never replaced; every method here passes credentials, the
     * mobile number, step changes or countdown calls to it.
     */
    private IPasswordLoginModel mPasswordLoginModle;
    /**
     * Null until setCallback runs; goBack checks it before use.
     */
    private RetryListener iback;

    public PasswordLoginPresenter(PasswordLoginView mPasswordLoginView,Context ctx) {
        mPasswordLoginModle=new PasswordLogin(ctx);
        this.mPasswordLoginView=mPasswordLoginView;
        this.ctx=ctx;
    }

    /**
     * Pre-fills the user name field; an empty stored value leaves the field as is.
     */
    public void initData(){
        String account = mPasswordLoginModle.getStoredLoginInfo();
        if(!TextUtils.isEmpty(account))mPasswordLoginView.setUserName(account);
    }

    /**
     * checkAndSetCredentials stores the input on the model. login takes no arguments,
     * so this must succeed first.
     */
    public boolean checkInput(String account,String password){
        if(mPasswordLoginModle.checkAndSetCredentials(account,password)){
            return true;
        }else {
            mPasswordLoginView.showEmptyContentToast();
            return false;
        }
    }

    public void login(){
        mPasswordLoginModle.login( new LoginListener() {
            @Override
            public void onSuccess(LoginInfoBean bean) {
                // A null bean on success is ignored and leaves the view unchanged.
                if (bean!=null){
                    if (bean.isMobileBindStatus()) {
                        mPasswordLoginModle.resetLoginStep();
                        mPasswordLoginModle.saveLoginState();
                        mPasswordLoginView.onLoginFinished();
                    } else {

                        // Without a bound mobile the login is still saved, then step 1 and page 1
                        // start the binding flow. This is why goBack at step 1 only resets and
                        // finishes.
                        mPasswordLoginModle.resetLoginStep();
                        mPasswordLoginModle.saveLoginState();
                        mPasswordLoginModle.setCurStep(1);
                        mPasswordLoginView.showPage(1);
                    }
                }
            }

            @Override
            public void onFailure(LoginInfoBean bean) {
                if (bean==null){
                    mPasswordLoginView.showToast("登录失败");
                    return;
                }
                // Error codes are compared case-insensitively in a fixed order: 2030 and 204 open
                // dialogs, 203 and 202 show fixed toasts, and anything else shows the server's
                // message.
                if ("2030".equalsIgnoreCase(bean.getErrorCode())) {
                    mPasswordLoginView.showUserDisabledDialog();
                } else if ("204".equalsIgnoreCase(bean.getErrorCode())) {
                    mPasswordLoginView.showPasswordErrorDialog();
                } else if ("203".equalsIgnoreCase(bean.getErrorCode())) {
                    mPasswordLoginView.showToast("请输入正确的登录账号");
                } else if ("202".equalsIgnoreCase(bean.getErrorCode())) {
                    mPasswordLoginView.showToast("请输入正确的密码");
                } else {
                    mPasswordLoginView.showToast(bean.getErrorMsg());
                }
            }
        });
    }

    /**
     * Empty input is rejected first, and checkAndSetPhone then validates and stores the number.
     * resendBindCode checks the number again through checkMobileValid before sending.
     */
    public void requestBindCode(String mobile){
        if (TextUtils.isEmpty(mobile)){
            mPasswordLoginView.showToast("内容不能为空");
            return;
        }else {
            if(mPasswordLoginModle.checkAndSetPhone(mobile)){
                resendBindCode(mobile);
            }else {
                mPasswordLoginView.showToast("请输入正确的手机号码");
            }
        }

    }

    /**
     * Public so the view can resend directly. It validates the number itself and does not depend
     * on requestBindCode having run.
     */
    public void resendBindCode(String mobileNo){

        if (!checkMobileValid(mobileNo)) return;

        mPasswordLoginModle.sendVerifyCode(ctx, mobileNo, 1, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object!=null){
                    // The result is cast to BaseResponseInfo, so the model must return that type
                    // or null; a null result is dropped without feedback.
                    BaseResponseInfo response=(BaseResponseInfo) object;
                    if(response.isResult()){
                        mPasswordLoginView.setBindPhone(mobileNo);
                        // Step 2 is set only after the server accepts the request, so goBack
                        // can reset from it.
                        mPasswordLoginModle.setCurStep(2);
                        mPasswordLoginView.showPage(2);
                        mPasswordLoginModle.startCountDown();
                        mPasswordLoginView.startCountdown();
                    }else {
                        if ("10065".equalsIgnoreCase(response.getErrorCode())) {
                            mPasswordLoginView.showFrequentRequestDialog();
                        } else if ("2022".equalsIgnoreCase(response.getErrorCode())) {

                            // Code 2022 sends the server's message to a dedicated dialog instead
                            // of a toast.
                            mPasswordLoginView.showPhoneBoundDialog(response.getErrorMsg());

                        } else {
                            mPasswordLoginView.showToast(response.getErrorMsg());
                        }
                    }
                }
            }
        });
    }

    public void sendLoginCode(String mobile){
        if(!checkMobileValid(mobile))return;
        // The view countdown stops before the request. On failure it stays stopped; on success
        // both the model and view countdowns restart.
        mPasswordLoginView.stopCountdown();
        mPasswordLoginModle.sendVerifyCode(ctx, mobile, 1, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object!=null){
                    BaseResponseInfo response=(BaseResponseInfo) object;
                    if(response.isResult()){
                        mPasswordLoginModle.startCountDown();
                        mPasswordLoginView.startCountdown();
                    }else {
                        if ("10065".equalsIgnoreCase(response.getErrorCode())){
                            mPasswordLoginView.showFrequentRequestDialog();
                        }else {
                            mPasswordLoginView.showToast(response.getErrorMsg());
                        }
                    }
                }
            }
        });
    }

    public void sendVoiceCode(String account){
        if(!checkMobileValid(account))return;
        // Type 2 send: success disables the view's voice option instead of starting a countdown,
        // and 10066 rather than 10065 opens the frequent-request dialog.
        mPasswordLoginModle.sendVerifyCode(ctx, account, 2, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object!=null){
                    BaseResponseInfo response=(BaseResponseInfo) object;
                    if(response.isResult()){
                        mPasswordLoginView.showVoiceCalling();
                        mPasswordLoginView.disableVoiceValidate();
                    }else {
                        if ("10066".equalsIgnoreCase(response.getErrorCode())){
                            mPasswordLoginView.showFrequentRequestDialog();
                        }else {
                            mPasswordLoginView.showToast(response.getErrorMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Checks the number first, then the code; either failure shows a toast and nothing is sent.
     */
    public void bindMobile(final String account,String validCode){

        if(!checkMobileValid(account))return;
        if(TextUtils.isEmpty(validCode)){
            mPasswordLoginView.showToast("请输入正确的验证码");
            return;
        }

        mPasswordLoginModle.bindMobile(account,validCode, new BindPhoneModel.BindListener() {
            @Override
            public void onSuccess(BaseResponseInfo bean) {
                // Success resets the step and saves the login state before finishing, as the
                // bound-mobile branch of login does.
                mPasswordLoginModle.resetLoginStep();
                mPasswordLoginModle.saveLoginState();
                mPasswordLoginView.showToast("绑定成功");
                mPasswordLoginView.onLoginFinished();

            }

            @Override
            public void onFailure(BaseResponseInfo bean) {
                if (bean!=null){
                    mPasswordLoginView.showToast(bean.getErrorMsg());
                }else {
                    mPasswordLoginView.showToast("绑定失败");
                }
            }
        });
    }

    /**
     * MODEl监听器
     * @param listener
     */
    public void setModelListener(CountdownListener listener){
        mPasswordLoginModle.setCountDownListener(listener);
    }

    /**
     * 隐藏进度对话框
     */
    public void hideProgress(){
        mPasswordLoginView.showVoiceValidate();
    }

    /**
     * Used by every send and by bindMobile: a valid number is stored on the model, and an invalid
     * one gets a toast.
     */
    private boolean checkMobileValid(String account){

        if(mPasswordLoginModle.isValidMobile(account)){
            mPasswordLoginModle.setMobileCode(account);
            return true;
        }else {
            mPasswordLoginView.showToast("请输入正确的手机号码");
            return false;
        }
    }

    /**
     * Clears model state and tells the view the binding has finished; goBack calls this for steps
     * 1 and 2.
     */
    public void resetState(){
        mPasswordLoginModle.clearState();
        mPasswordLoginView.onBindFinished();
    }


    /**
     * Cancels only the model countdown; unlike clearAll, it leaves the page as it is.
     */
    public void clearUserData(){
        mPasswordLoginModle.cancelCountDown();
    }

    public void setCallback(RetryListener back){
        this.iback=back;
    }

    /**
     * Steps 1 and 2 leave the binding, whose login is already saved, and finish it. Only at step 0
     * is the retry listener used; any other step does nothing.
     */
    public void goBack() {
        //绑定手机号码
        if(mPasswordLoginModle.getCurStep()==2 || mPasswordLoginModle.getCurStep()==1){
            resetState();
        }else if(mPasswordLoginModle.getCurStep()==0){
            if(iback!=null)iback.retry();
        }
    }

    /**
     * Sets the model's allow-bind flag; nothing in this presenter reads it back.
     */
    public void continueBind(){
        mPasswordLoginModle.setAllowPropertyBind(true);
    }

    /**
     * Cancels the countdown and returns the view to page 0; the model step is not set here.
     */
    public void clearAll(){
        mPasswordLoginModle.cancelCountDown();
        mPasswordLoginView.showPage(0);
    }
}
