// Stand-in for Google Analytics v3's Fields (not served by any registry): the parameter names.
package com.google.analytics.tracking.android;

public class Fields {
    public static final String SCREEN_NAME = "&cd";
    public static final String SCREEN = SCREEN_NAME;

    public static String customDimension(int index) {
        return "&cd" + index;
    }
}
