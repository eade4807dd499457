/*
 * Carries the page a coupon leads to as a pageType and pageId String pair, added to what
 * BaseResponseInfo holds; both stay null until set.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

public class CouponTargetInfo extends BaseResponseInfo {

    private String pageType;
    private String pageId;

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

}
