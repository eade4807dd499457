/*
 * Holds a response as two independent parts, a ResultBean and a DataBean of ten int counters, each
 * reached through a plain getter and setter with no checks or links between them. Both parts are
 * null until their setters run.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;

public class OrderCountData {

    /**
     * Null until setData runs, so check it for null before reading any counter.
     */
    private DataBean data;
    private ResultBean result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Every counter is a primitive int, so one that is never set reads as 0 and cannot be told
     * apart from a real zero.
     */
    public static class DataBean {
        private int coupon;
        /**
         * The suffixed counters are declared in text order (s10, s100, s20) rather than by numeric
         * suffix, so look them up by name and not by position.
         */
        private int s;
        private int s10;
        private int s100;
        private int s20;
        private int s30;
        private int s40;
        private int s50;
        private int s90;
        private int s999;

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        public int getS10() {
            return s10;
        }

        public void setS10(int s10) {
            this.s10 = s10;
        }

        public int getS100() {
            return s100;
        }

        public void setS100(int s100) {
            this.s100 = s100;
        }

        public int getS20() {
            return s20;
        }

        public void setS20(int s20) {
            this.s20 = s20;
        }

        public int getS30() {
            return s30;
        }

        public void setS30(int s30) {
            this.s30 = s30;
        }

        public int getS40() {
            return s40;
        }

        public void setS40(int s40) {
            this.s40 = s40;
        }

        public int getS50() {
            return s50;
        }

        public void setS50(int s50) {
            this.s50 = s50;
        }

        public int getS90() {
            return s90;
        }

        public void setS90(int s90) {
            this.s90 = s90;
        }

        public int getS999() {
            return s999;
        }

        public void setS999(int s999) {
            this.s999 = s999;
        }
    }
}
