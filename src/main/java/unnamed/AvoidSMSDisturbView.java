package unnamed;

/**
 * The mobile-binding screen as AvoidSMSDisturbPresenter drives it: the slide check before the
 * first and the repeated SMS code, and its verification.
 */
public interface AvoidSMSDisturbView {
    boolean onFirstSmsChecked(String validateCode, String slideValidateStatus);

    boolean onRegetSmsChecked(String validateCode, String slideValidateStatus);

    void onVerifySuccess(String phone);

    void onVerifyFailure();

    void onNetworkError(boolean switchRequest);

    void showLoading(boolean show);
}
