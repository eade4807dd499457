/*
 * Wraps a ResponseInfo together with the list of user coupons and passes both through plain
 * getters and setters.
 */
package com.valvovan.app.modulemine.impl.userCoupons.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

public class UserCouponsListInfo {
    private ResponseInfo responseInfo;
    /**
     * Null until set. The getter returns this same list rather than a copy.
     */
    private List<UserCouponseInfo> userCounponseListInfo;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public List<UserCouponseInfo> getUserCounponseListInfo() {
        return userCounponseListInfo;
    }

    public void setUserCounponseListInfo(List<UserCouponseInfo> userCounponseListInfo) {
        this.userCounponseListInfo = userCounponseListInfo;
    }
}
