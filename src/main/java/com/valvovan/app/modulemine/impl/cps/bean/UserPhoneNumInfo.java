/*
 * Parsed reply of the bound-phone request. CpsSharePresenter hands it to the view, or hands an
 * empty instance, with result false and phone null, when the body parses to nothing.
 */
package com.valvovan.app.modulemine.impl.cps.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * The mobile number bound to the account; empty when none is bound.
 */
public class UserPhoneNumInfo extends JsonBean {
    private boolean result;
    private String errorCode;
    private String errorMsg;
    /**
     * The number as a string, used as sent; null until set.
     */
    private String phone;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
