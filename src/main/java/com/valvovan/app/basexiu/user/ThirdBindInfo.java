/*
 * Carries the outcome of a third-party sign-in on top of what BaseResponseInfo holds. bindStatus
 * tells whether a phone is bound, and userInfo may be null, so check it before use.
 */
package com.valvovan.app.basexiu.user;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * 第三方登录结果：是否已绑定手机，已关联账号时带用户信息
 */
public class ThirdBindInfo extends BaseResponseInfo {
    private boolean bindStatus;
    private UserInfo userInfo;

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
