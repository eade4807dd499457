/*
 * Wraps the user's asset figures in a nested AssertsInfo under data, next to what BaseResponseInfo
 * holds. Callers read getData() and then its four getters.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * The user's assets as the "me" page shows them: coupons, points, balance and cashback paid.
 */
public class MyAssertsInfoBean extends BaseResponseInfo {
    /**
     * Null until set, so getData() must be checked before its values are read.
     */
    private AssertsInfo data;

    public AssertsInfo getData() {
        return data;
    }

    public void setData(AssertsInfo data) {
        this.data = data;
    }

    public static class AssertsInfo extends JsonBean {
        /**
         * Every figure is a String kept as sent, so any arithmetic on them needs parsing first.
         */
        private String coupons;
        private String integral;
        private String acctMoney;
        private String payAmount;

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getAcctMoney() {
            return acctMoney;
        }

        public void setAcctMoney(String acctMoney) {
            this.acctMoney = acctMoney;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}
