/*
 * Handles account-and-password login, plus binding a phone number with a code countdown.
 * checkAndSetCredentials stores the user name and password only when both are non-empty, and login
 * sends them through PasswordLoginNewTask. On success, login type 0, the logged-in flag and the
 * user name are saved. For binding, sendVerifyCode asks for a code, with its forceBinding flag
 * taken from setAllowPropertyBind, and startCountDown ticks through backCountRun on the Handler.
 * bindMobile then posts the mobile number and code through CommResponseTask. The countdown state
 * countDownNum is shared by startCountDown and the runnable.
 */
package com.valvovan.app.modulelogin.model.passwordLogin;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.task.CommResponseTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.modulelogin.LoginRegistUtils;
import com.valvovan.app.modulelogin.bean.LoginInfoBean;
import com.valvovan.app.modulelogin.model.task.PasswordLoginNewTask;

import io.reactivex.functions.Consumer;

import unnamed.BindPhoneModel;
import unnamed.Countdown;
import unnamed.LoginListener;
import unnamed.LoginStateUtil;
import unnamed.IPasswordLoginModel;
import unnamed.ResultCallback;

public class PasswordLogin implements IPasswordLoginModel {
    private String userName; //用户名或手机号
    private String pwd; //密码
    private String phone; //手机号
    private String validateCode; //验证码
    private Context ctx = null;
    /**
     * Readable through getCurStep; clearState sets it back to 0.
     */
    private int curStep = 0; //当前倒计时记录
    private Handler mHandler = null;   //倒计时控制
    private int countDownNum; //倒计时
    /**
     * Read when sendVerifyCode builds its body, so setAllowPropertyBind must be called before
     * sendVerifyCode for the value to take effect.
     */
    private boolean isAllowPropertyBind = false;
    private Countdown.CountdownListener countDownListener; //倒计时控件

    public PasswordLogin(Context context) {
        ctx = context;
        // Bound to the Looper of the constructing thread, which is where backCountRun runs.
        mHandler = new Handler();
    }


    @Override
    public void login(final LoginListener listener) {
        LoginRegistUtils.cleanLoginInfo(ctx);
        // Index 0 holds the user name and index 1 the plain password; PasswordLoginNewTask
        // encrypts the password before it is sent.
        String[] params = new String[]{userName, pwd};
        PasswordLoginNewTask passwordLoginNewTask = new PasswordLoginNewTask(ctx, true, params);
        passwordLoginNewTask.getObservable().subscribe((Consumer<LoginInfoBean>) result -> {
            if (result != null) {
                if (result.isResult()) {
                    resetLoginStep();
                    saveLoginState(); // 存储信息
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            } else {
                listener.onFailure(null);
            }
        }, throwable -> listener.onFailure(null));
    }

    @Override
    public void resetLoginStep() {
        // Type 0 marks a password login, as opposed to 5 for a phone-code login and 1 to 4 for
        // third-party logins.
        LoginStateUtil.setLoginType(ctx, 0);
    }

    @Override
    public void saveLoginState() {
        //标记已经登陆
        LoginStateUtil.setLoginStatus(ctx, true);
        //记录用户名
        LoginStateUtil.saveUserName(ctx, userName);
    }

    @Override
    public String getStoredLoginInfo() {
        return LoginStateUtil.getUserName(ctx);
    }

    @Override
    public void setAllowPropertyBind(boolean isAllow) {
        this.isAllowPropertyBind = isAllow;
    }

    @Override
    public void bindMobile(String mobile, String vertifyCode, final BindPhoneModel.BindListener listener) {
        String url = "https://mportal.shop.example/user/bindMobile";
        // The mobile number and code are joined into the body without URL encoding.
        String params = "mobile=" + mobile + "&validateCode=" + vertifyCode;
        new CommResponseTask(ctx, new ResultCallback() {

            @Override
            public void onResult(Object result) {
                if (result != null) {
                    // The cast assumes that CommResponseTask delivers a BaseResponseInfo to this
                    // callback.
                    BaseResponseInfo data = (BaseResponseInfo) result;
                    if (data.isResult()) {
                        listener.onSuccess(data);
                    } else {
                        listener.onFailure(data);
                    }
                } else {
                    listener.onFailure(null);
                }
            }
        }).execute(new String[]{url, params});
    }

    @Override
    public boolean checkAndSetPhone(String phone) {
        boolean isCorrect = false;
        isCorrect = CommUtil.isMobileNumber(phone);
        // The phone is stored only when it is valid; an invalid number leaves the previous value
        // in place.
        if (isCorrect) {
            this.phone = phone;
        }
        return isCorrect;
    }

    @Override
    public void setCurStep(int curStep) {
        this.curStep = curStep;
    }

    @Override
    public int getCurStep() {
        return curStep;
    }

    @Override
    public boolean checkAndSetCredentials(String userName, String pwd) {
        boolean result = false;
        // TextUtils.isEmpty treats both null and "" as empty. On rejection the earlier credentials
        // are kept and false is returned.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
            this.userName = userName;
            this.pwd = pwd;
            result = true;
        }
        return result;
    }


    /**
     * 清理倒计时状态
     */
    @Override
    public void clearState() {
        // Stops the ticks without calling onFinish and sets the step back to 0.
        mHandler.removeCallbacks(backCountRun);
        setCurStep(0);
    }


    @Override
    public boolean isValidMobile(String mobileCode) {
        boolean isValid = true;
        if (!CommUtil.isMobileNumber(mobileCode)) {
            isValid = false;
        }
        return isValid;
    }


    @Override
    public void sendVerifyCode(Context context, String mobileCode, int type, final ResultCallback callback) {
        String url = "";
        if (type == 1) {
            url = "https://mportal.shop.example/loginReg/sendSmsVerifyCodeBinding";
        } else {
            url = "https://mportal.shop.example/loginReg/sendVoiceVerifyCodeBinding";
        }

        // CommResponseTask takes the URL at index 0 and the body at index 1, the same pair
        // bindMobile passes.
        String[] params = new String[]{url, buildBindParams(mobileCode, context)};
        CommResponseTask commResponseTask = new CommResponseTask(context, callback);
        commResponseTask.execute(params);
    }

    @Override
    public void startCountDown() {
        // As in the phone-code model, onTick receives 30 down to 0, 31 calls about a second apart,
        // and then onFinish fires.
        countDownNum = 30;
        // Clearing pending runs first means a repeated start restarts one chain instead of adding
        // a second one.
        mHandler.removeCallbacks(backCountRun);
        mHandler.post(backCountRun);
    }

    @Override
    public void setMobileCode(String phone) {
        this.phone = phone;
    }

    @Override
    public void setCountDownListener(Countdown.CountdownListener listener) {
        this.countDownListener = listener;
    }

    @Override
    public void setValidateCode(String phone) {
        this.validateCode = phone;
    }

    @Override
    public void cancelCountDown() {
        mHandler.removeCallbacks(backCountRun);
    }

    @Override
    public void resetCountDown() {
    }

    /*倒计时显示*/
    public Runnable backCountRun = new Runnable() {

        @Override
        public void run() {
            // The value is reported before the decrement, so 0 is delivered before onFinish.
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

    private String buildBindParams(String mobileCode, Context ctx) {
        StringBuilder params = new StringBuilder();
        params.append("mobile=");
        params.append(mobileCode);
        params.append("&deviceId=");
        params.append(CommUtil.getDeviceId(ctx));
        params.append("&forceBinding=");
        // With binding allowed, the body reads mobile=<phone>&deviceId=<id>&forceBinding=Y;
        // otherwise it ends in N.
        if (isAllowPropertyBind) {
            params.append("Y");
        } else {
            params.append("N");
        }
        return params.toString();
    }
}
