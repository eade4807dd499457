// Stand-in for RxTool (com.vondear.rxtool, not served by Maven Central): e-mail check.
package com.vondear.rxtool;

import java.util.regex.Pattern;

public class RxRegTool {

    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    public static boolean isEmail(CharSequence string) {
        return string != null && Pattern.matches(REGEX_EMAIL, string);
    }
}
