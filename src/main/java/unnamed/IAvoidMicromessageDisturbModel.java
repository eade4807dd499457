package unnamed;

/**
 * Model of the slide check before SMS codes (AvoidMicromessageDisturbModel).
 */
public interface IAvoidMicromessageDisturbModel {

    /** Asks the server whether the number is a registered user. */
    void loadStatus(String mobile);

    /** Asks the server for the check level of the number; isFirst tells a first request. */
    void saveSettings(String mobile, String equipmentNumber, boolean isFirst);

    /** Sends the slide result for checking. */
    void saveCredentials(String mobile, String validateCode, String equipmentNumber);
}
