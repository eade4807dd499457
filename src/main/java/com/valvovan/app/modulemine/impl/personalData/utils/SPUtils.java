/*
 * Stores small user flags in the private "xiu_msg" preferences file. The static helpers open that
 * file on each call to read or write a billing-popup flag and a first-name-change flag. The shared
 * singleton's saveMobile goes through BaseSP's putString, and getPreferenceName returns the same
 * file name the static helpers open directly.
 */
package com.valvovan.app.modulemine.impl.personalData.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valvovan.app.basexiu.base.BaseSP;

/**
 * SP工具类
 */
public class SPUtils extends BaseSP {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static SPUtils spUtils = new SPUtils();

    public static SPUtils getInstance() {
        return spUtils;
    }

    public static void setShowBillingPop(Activity activity,boolean flag){
        SharedPreferences msg = activity.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = msg.edit();
        // commit writes synchronously, so the value is on disk before this method returns.
        edit.putBoolean("isYearBill", flag).commit();
    }

    public static boolean isShowBillingPop(Activity activity){
        SharedPreferences msg = activity.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE);
        // Defaults to true until setShowBillingPop has stored a value.
        return msg.getBoolean("isYearBill", true);
    }

    /**
     * 判断是否为第一次修改用户名
     */
    public static boolean isFirstChangeName(Context mContext){
        SharedPreferences msg = mContext.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE);
        // Defaults to true, so a user with no stored value counts as never having changed the
        // name.
        return msg.getBoolean("isFirstChangeName",true);
    }
    public static void setFirstChangeName(Context mContext,boolean isFirstChangeName){
        SharedPreferences msg = mContext.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE);
        msg.edit().putBoolean("isFirstChangeName", isFirstChangeName).commit();
    }

    /**
     * 保存手机号
     */
    public void saveMobile(Context mContext, String ImagPath) {
        // Stores the given string under the key "mobile".
        putString(mContext, "mobile", ImagPath);
    }

    @Override
    public String getPreferenceName() {
        return "xiu_msg";
    }

}
