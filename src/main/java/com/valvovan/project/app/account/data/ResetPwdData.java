/*
 * Holds only the status ResultBean of a password reset response.
 */
package com.valvovan.project.app.account.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 找回密码（重置密码）的结果
 */
public class ResetPwdData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
