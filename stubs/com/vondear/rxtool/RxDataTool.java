// Stand-in for RxTool (com.vondear.rxtool, not served by Maven Central): masks the middle four
// digits of a phone number.
package com.vondear.rxtool;

public class RxDataTool {

    public static String hideMobilePhone4(String mobilePhone) {
        if (mobilePhone == null || mobilePhone.length() != 11) {
            return "手机号码不正确";
        }
        return mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7, 11);
    }
}
