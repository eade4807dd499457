// Stand-in for RxTool (com.vondear.rxtool, not served by Maven Central): a plain Toast with
// the application context.
package com.vondear.rxtool.view;

import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {

    public static void showToast(String msg) {
        Toast.makeText(RxTool.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void info(String msg) {
        showToast(msg);
    }

    public static void success(String msg) {
        showToast(msg);
    }

    public static void warning(String msg) {
        showToast(msg);
    }

    public static void error(String msg) {
        showToast(msg);
    }
}
