/*
 * Login response that adds, to the shared response fields, whether the account already has a
 * mobile number bound.
 */
package com.valvovan.app.modulelogin.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * 登录结果
 */
public class LoginInfoBean extends BaseResponseInfo {
    /**
     * 是否已绑定手机
     */
    private boolean mobileBindStatus;

    public boolean isMobileBindStatus() {
        return mobileBindStatus;
    }

    public void setMobileBindStatus(boolean mobileBindStatus) {
        this.mobileBindStatus = mobileBindStatus;
    }
}
