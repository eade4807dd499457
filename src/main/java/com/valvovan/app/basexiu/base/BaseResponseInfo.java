/*
 * A plain Serializable holder of the status fields shared by server responses, so an instance can
 * travel in an Intent or Bundle. Callers check isResult first and, on failure, read errorMsg for
 * the text to show.
 */
package com.valvovan.app.basexiu.base;

import java.io.Serializable;

/**
 * 接口返回的公共信息: result tells success; on failure errorCode/retCode and errorMsg say why.
 */
public class BaseResponseInfo implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to false, so a new object, or one whose response never set the field, reads as a
     * failure.
     */
    protected boolean result;
    protected String errorCode;
    protected String errorMsg;
    protected String retCode;
    protected String resultCode;
    protected String message;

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

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Lists all six fields for logging; an unset string prints as 'null'.
        return "BaseResponseInfo{result=" + result + ", errorCode='" + errorCode + "', errorMsg='" + errorMsg
                + "', retCode='" + retCode + "', resultCode='" + resultCode + "', message='" + message + "'}";
    }
}
