/*
 * Holds the two string values of a slide-validation result, slideValidateStatus and validateCode,
 * with plain getters and setters on top of SBean; no checking or conversion happens here.
 */
package com.valvovan.app.modulemine.impl.personalData.Bean;

import com.valvovan.app.basexiu.bean.SBean;

public class GetSlideValidateBean extends SBean {
    //滑动验证状态
    protected String slideValidateStatus;
    protected String validateCode;

    public String getSlideValidateStatus() {
        return slideValidateStatus;
    }

    public void setSlideValidateStatus(String slideValidateStatus) {
        this.slideValidateStatus = slideValidateStatus;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
