/*
 * Holds a process-wide flag for whether the login page is open, and clears stored login state and
 * cookies before a new login.
 */
package com.valvovan.app.modulelogin;

import android.content.Context;

import com.valvovan.app.basexiu.cookies.CookieUtil;

import unnamed.LoginStateUtil;

/**
 * 登录注册公共方法
 */
public class LoginRegistUtils {
    /**
     * 登录页是否已打开
     */
    private static boolean isInLoginActivity = false;

    public static void setIsInLoginActivity() {
        isInLoginActivity = true;
    }

    public static void releaseLoginActivity() {
        isInLoginActivity = false;
    }

    /**
     * 登录前清除上一次的登录信息：登录标记、第三方授权和会话 cookie
     */
    public static void cleanLoginInfo(Context context) {
        LoginStateUtil.clear(context);
        CookieUtil.getInstance().clearCookies(context);
    }
}
