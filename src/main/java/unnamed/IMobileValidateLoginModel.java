/*
 * Declares what the code-login screen needs from its model: setters for the mobile number, code
 * and step, code sending with a ResultCallback, a resend countdown reported through a
 * Countdown.CountdownListener, login with a LoginListener, and saving or reading back login state.
 */
package unnamed;

import android.content.Context;

/**
 * Model of login by SMS or voice code (MobileValidateLogin).
 */
public interface IMobileValidateLoginModel {

    void setAllowPropertyBind(boolean isAllow);

    void setEnabled(boolean isNewUser);

    void setCountDownListener(Countdown.CountdownListener listener);

    void setCurStep(int curStep);

    void setValidateCode(String code);

    void resetLoginStep();

    void saveLoginState();

    String getStoredLoginInfo();

    void startCountDown();

    void resetCountDown();

    void cancelCountDown();

    void setMobileCode(String mobileCode);

    boolean isValidMobile(String mobileCode);

    void sendVerifyCode(Context context, String mobileCode, int type, ResultCallback callback);

    void login(LoginListener listener);
}
