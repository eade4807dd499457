/*
 * Logs a user in with a phone number and a one-time code sent by SMS or voice call. The caller
 * stores the phone and code with setMobileCode and setValidateCode, requests the code with
 * sendVerifyCode, shows the resend countdown with startCountDown, then calls login. The countdown
 * runs as the backCountRun runnable on a Handler, and that runnable and startCountDown share
 * countDownNum. login reads the mobileCode and validateCode fields, so both setters must be called
 * first. A successful login stores login type 5, the logged-in flag and the phone number as the
 * user name through LoginStateUtil.
 */
package com.valvovan.app.modulelogin.model.mobileValidateLogin;

import android.content.Context;
import android.os.Handler;

import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulelogin.LoginRegistUtils;
import com.valvovan.app.modulelogin.bean.LoginInfoBean;
import com.valvovan.app.modulelogin.bean.UserExistStateResponse;

import io.reactivex.functions.Consumer;

import unnamed.Countdown;
import unnamed.LoginListener;
import unnamed.LoginStateUtil;
import unnamed.IMobileValidateLoginModel;
import unnamed.MobileLoginTask;
import unnamed.ResultCallback;
import unnamed.SendCodeTask;

public class MobileValidateLogin implements IMobileValidateLoginModel {
    private Handler mHandler = null;
    private Context ctx = null;
    /**
     * Written through setCurStep; resetCountDown puts it back to 0.
     */
    private int curStep = 0; //当前倒计时记录
    private String mobileCode; //记录手机号
    private String validateCode; //短信验证码
    private int countDownNum; //倒计时
    private boolean isNewUser; //验证码登录时是否为新用户
    private Countdown.CountdownListener countDownListener; //倒计时控件

    @Override
    public void setAllowPropertyBind(boolean isAllow) {
    }

    public MobileValidateLogin(Context ctx) {
        super();
        // A Handler built with no arguments uses the Looper of the constructing thread, so every
        // countdown tick runs on that thread.
        mHandler = new Handler();
        this.ctx = ctx;
    }

    @Override
    public void setEnabled(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    @Override
    public void setCountDownListener(Countdown.CountdownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * 设置倒计时状态值
     *
     * @param curStep
     */
    @Override
    public void setCurStep(int curStep) {
        this.curStep = curStep;
    }

    @Override
    public void setValidateCode(String code) {
        this.validateCode = code;
    }

    @Override
    public void resetLoginStep() {
        // Type 5 marks a phone-code login; PasswordLogin writes 0 and UserUnionLoginTask writes 1
        // to 4, one per third-party source.
        LoginStateUtil.setLoginType(ctx, 5);
    }

    @Override
    public void saveLoginState() {
        //标记已经登陆
        LoginStateUtil.setLoginStatus(ctx, true);
        //记录手机号码
        LoginStateUtil.saveUserName(ctx, mobileCode);
    }

    @Override
    public String getStoredLoginInfo() {
        return LoginStateUtil.getUserName(ctx);
    }

    /**
     * 启动倒计时
     */
    @Override
    public void startCountDown() {
        // Starting at 30, onTick receives 30, 29, down to 0 at one-second steps, which is 31 calls
        // over about 30 seconds, and then onFinish fires once.
        countDownNum = 30;
        // Removing any pending run first keeps a second startCountDown from leaving two chains
        // running, which would both decrement countDownNum and make it count twice as fast.
        mHandler.removeCallbacks(backCountRun);
        mHandler.post(backCountRun);
    }

    /**
     * 重置倒计时
     */
    @Override
    public void resetCountDown() {
        mHandler.removeCallbacks(backCountRun);
        // Stops the ticks without calling onFinish, so the listener is not told that the countdown
        // ended.
        setCurStep(0);
    }

    @Override
    public void cancelCountDown() {
        mHandler.removeCallbacks(backCountRun);
    }

    @Override
    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    @Override
    public boolean isValidMobile(String mobileCode) {
        boolean isValid = true;
        // An empty string is rejected here, before the CommUtil format check runs.
        if ("".equals(mobileCode) || !CommUtil.isMobileNumber(mobileCode)) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void sendVerifyCode(Context context, String mobileCode, int type, final ResultCallback callback) {
        String url = "";
        //发送短信
        if (type == 1) {
            url = "https://mportal.shop.example/loginReg/sendLoginVerifyCode.shtml";
        } else {
            url = "https://mportal.shop.example/loginReg/sendVoiceVerifyCode";
        }

        SendCodeTask sendCodeTask = new SendCodeTask(context, false, url, buildVerifyParams(type, mobileCode, context));
        // Each emitted result is passed to the callback unchanged; a null callback means the
        // result is dropped.
        sendCodeTask.getObservable().subscribe((Consumer<UserExistStateResponse>) result -> {
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    @Override
    public void login(final LoginListener listener) {
        // The stored login info is cleared before the request starts, so it stays cleared even
        // when this attempt fails.
        LoginRegistUtils.cleanLoginInfo(ctx);
        // MobileLoginTask reads the phone from index 0 and the code from index 1.
        String[] params = new String[]{mobileCode, validateCode};
        MobileLoginTask mobileLoginTask = new MobileLoginTask(ctx, true, params);
        mobileLoginTask.getObservable().subscribe((Consumer<LoginInfoBean>) result -> {
            if (result != null) {
                if (result.isResult()) {
                    // The login type and state are saved before onSuccess runs, so listener code
                    // that reads LoginStateUtil already sees the new login.
                    resetLoginStep();
                    saveLoginState(); // 存储信息
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            } else {
                // A null result reaches the listener as onFailure(null), so listeners must accept
                // a null argument.
                listener.onFailure(null);
            }
        });


    }

    /*倒计时显示*/
    public Runnable backCountRun = new Runnable() {

        @Override
        public void run() {
            // The tick is reported before the count is checked, so the final value 0 reaches
            // onTick before onFinish.
            if (countDownListener != null) {
                countDownListener.onTick(countDownNum);
            }
            if (countDownNum > 0) {
                countDownNum--;
                mHandler.postDelayed(this, 1000);
            } else if (countDownListener != null) {
                countDownListener.onFinish();
            }
        }
    };

    private String buildVerifyParams(int requestType, String mobileCode, Context ctx) {
        String params;
        if (requestType == 1) {
            params = buildSmsParams(mobileCode, ctx);
        } else {
            params = buildVoiceParams(mobileCode, ctx);
        }
        return params;
    }

    private String buildSmsParams(String mobileCode, Context ctx) {
        // Builds the SMS body as memberVo.telphone=<phone>&deviceId=<id>. The values are joined
        // as-is, with no URL encoding.
        return "memberVo.telphone=" + mobileCode + "&deviceId=" + CommUtil.getDeviceId(ctx);
    }


    private String buildVoiceParams(String mobileCode, Context ctx) {
        // The voice body sends the same values, but the phone goes under the key mobile.
        return "mobile=" + mobileCode + "&deviceId=" + CommUtil.getDeviceId(ctx);
    }
}
