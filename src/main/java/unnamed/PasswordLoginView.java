/*
 * Callbacks that the password login presenter drives: finishing a login, binding a phone with a
 * code, the countdown and voice-code states, and the error dialogs.
 */
package unnamed;

/**
 * View of PasswordLoginPresenter. Pages: 0 password login, 1 bind-phone entry, 2 code validation.
 */
public interface PasswordLoginView {

    void setUserName(String userName);

    void showEmptyContentToast();

    void onLoginFinished();

    void showPage(int page);

    void showToast(String msg);

    void showUserDisabledDialog();

    void showPasswordErrorDialog();

    void setBindPhone(String phone);

    void startCountdown();

    void stopCountdown();

    void showFrequentRequestDialog();

    void showPhoneBoundDialog(String msg);

    /**
     * The three voice methods cover offering a voice code, showing a call in progress and turning
     * the option off.
     */
    void showVoiceValidate();

    void showVoiceCalling();

    void disableVoiceValidate();

    void onBindFinished();
}
