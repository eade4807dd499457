/*
 * Plain holder with getters and setters for the upload answer's four fields.
 */
package com.valvovan.app.modulemine.impl.personalData.Bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Answer to the avatar upload: the stored image's url, or the error.
 */
public class NewUploadFileInfo extends JsonBean {
    /**
     * A new object has false here, so an answer lacking this field reads as a failure.
     */
    private boolean result;
    /**
     * Kept as a string, not a number.
     */
    private String errorCode;
    private String errorMsg;
    /**
     * Null unless the answer set it.
     */
    private String imgURL;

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

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}
