/*
 * Holds only the status ResultBean of an SMS code request.
 */
package com.valvovan.project.app.account.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 发送短信验证码的结果
 */
public class SmsCodeData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
