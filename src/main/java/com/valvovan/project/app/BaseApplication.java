/*
 * Application class that sets up RxTool and the address data at start. It also holds process-wide
 * state: a static instance, the logged-in user's data, the last push and the last order's payment
 * details.
 */
package com.valvovan.project.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vondear.rxtool.RxTool;
import com.valvovan.project.app.account.data.UserInfoData;
import com.valvovan.project.app.tools.AddressUtils;
import com.valvovan.project.app.tools.PreferencesUtils;

/**
 * 第二个程序的Application：登录用户、推送内容和最近一次下单支付的信息
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate and null before the application is created.
     */
    private static BaseApplication instance;

    /**
     * 最近一次推送的内容
     */
    public String pushContent;

    /**
     * 最近一次下单的支付方式、订单号、金额和下单时间（支付结果页显示）
     */
    public static String payType;
    public static String orderId;
    public static String orderAmount;
    public static String orderTime;

    /**
     * Kept in memory only, so it is lost when the process ends.
     */
    private UserInfoData userInfoData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RxTool.init(this);
        // 省市区数据（订单详情按编号显示省市区名称）
        AddressUtils.getInstance().init(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package can't be found.
            return 0;
        }
    }

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }

    public void setUserInfoData(UserInfoData userInfoData) {
        this.userInfoData = userInfoData;
    }

    /**
     * 有session_id即为已登录
     */
    public static boolean isLogin() {
        // The empty default makes a missing key read as logged out; RegisterActivity is one place
        // that stores this key.
        return !TextUtils.isEmpty(PreferencesUtils.getInstance().getString("session_id", ""));
    }
}
