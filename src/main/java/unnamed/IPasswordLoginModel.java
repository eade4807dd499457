/*
 * Declares the password-login model. It covers credential and phone checks that return a boolean,
 * a step that can be set and read back, mobile binding reported through
 * BindPhoneModel.BindListener, code sending with its resend countdown, and saving or clearing
 * login state.
 */
package unnamed;

import android.content.Context;

/**
 * Model of password login with mobile binding (PasswordLogin).
 */
public interface IPasswordLoginModel {

    void login(LoginListener listener);

    void resetLoginStep();

    void saveLoginState();

    String getStoredLoginInfo();

    void setAllowPropertyBind(boolean isAllow);

    void bindMobile(String mobile, String vertifyCode, BindPhoneModel.BindListener listener);

    boolean checkAndSetPhone(String phone);

    void setCurStep(int curStep);

    /**
     * Unlike the code-login model, this model lets the caller read the current step back.
     */
    int getCurStep();

    boolean checkAndSetCredentials(String userName, String pwd);

    void clearState();

    boolean isValidMobile(String mobileCode);

    void sendVerifyCode(Context context, String mobileCode, int type, ResultCallback callback);

    void startCountDown();

    void setMobileCode(String phone);

    void setCountDownListener(Countdown.CountdownListener listener);

    void setValidateCode(String code);

    void cancelCountDown();

    void resetCountDown();
}
