/*
 * Adds a single couponMessage String to what BaseResponseInfo holds; it stays null until set, so
 * callers check it before showing it.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

public class GetCouponInfo extends BaseResponseInfo {

    private String couponMessage;

    public String getCouponMessage() {
        return couponMessage;
    }

    public void setCouponMessage(String couponMessage) {
        this.couponMessage = couponMessage;
    }

}
