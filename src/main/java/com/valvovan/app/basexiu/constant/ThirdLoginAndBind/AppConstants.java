package com.valvovan.app.basexiu.constant.ThirdLoginAndBind;

/**
 * Ids of the third-party login apps.
 */
public class AppConstants {
    /** QQ open platform app id. */
    public static final String APP_ID = "YOUR_QQ_APP_ID";
}
