package unnamed;

/**
 * View of the slide check that guards sending SMS codes (AvoidMicroMessageDisturbPresenter).
 * The "level" callbacks get the check's validate code and its level: "1" asks for the slider,
 * "2" lets the code be sent at once.
 */
public interface LoginValidateView {

    void showProgress(boolean show);

    /** Whether the number is a registered user. */
    void onPhoneChecked(boolean isRegistered);

    /** Level for the first request of a code. */
    boolean onBindValidateLevel(String validateCode, String level);

    /** Level for a request sent again. */
    boolean onRegetValidateLevel(String validateCode, String level);

    /** The slide was accepted. */
    void onUnlockVerified(String validateCode);

    /** The slide was rejected. */
    void onValidateCodeFailure();

    void onNetworkError(boolean isSlideCheck);
}
