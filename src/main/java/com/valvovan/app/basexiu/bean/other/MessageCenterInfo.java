package com.valvovan.app.basexiu.bean.other;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Summary of the message centre: how many messages are unread.
 */
public class MessageCenterInfo extends JsonBean {
    private boolean result;
    private String errorCode;
    private String errorMsg;
    private int unReadQty;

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

    public int getUnReadQty() {
        return unReadQty;
    }

    public void setUnReadQty(int unReadQty) {
        this.unReadQty = unReadQty;
    }
}
