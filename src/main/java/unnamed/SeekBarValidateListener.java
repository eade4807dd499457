package unnamed;

/**
 * View of MobileValidateLoginPresenter (login by SMS or voice code). States: 0 enter the number,
 * 1 enter the code.
 */
public interface SeekBarValidateListener {

    void setMobileNumber(String mobile);

    void showInvalidPhoneToast();

    void updateViewState(int state);

    void showLoginWithPsw();

    void hideLoginWithPsw();

    void showTooFrequentDialog();

    void showToast(String message);

    void showRegetButton();

    void startCountdown();

    void showVoiceCallingHint();

    void disableVoiceButton();

    void navigateBack();

    void showInvalidCodeToast();

    void showVoiceValidate();
}
