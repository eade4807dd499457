package unnamed;

/**
 * The slide-check requests behind the mobile-binding screen.
 */
public interface IAvoidSMSDisturbModel {
    void requestSlideValidate(String mobileNumber, String equipmentNumber, boolean isShowSlideBar);

    void checkSlideValidateCode(String mobileNumberOrAccount, String validateCode, String equipmentNumber);
}
