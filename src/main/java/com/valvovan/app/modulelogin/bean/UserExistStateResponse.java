/*
 * Response carrying the shared result fields plus whether the number is already registered, false
 * unless set.
 */
package com.valvovan.app.modulelogin.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * 发送登录验证码的结果，带手机号是否已注册
 */
public class UserExistStateResponse extends BaseResponseInfo {
    private boolean userExists;

    public boolean isUserExists() {
        return userExists;
    }

    public void setUserExists(boolean userExists) {
        this.userExists = userExists;
    }
}
