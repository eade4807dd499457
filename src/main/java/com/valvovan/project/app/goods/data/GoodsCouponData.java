/*
 * Holds the coupons a product offers: a status ResultBean and a list of DataBean entries. Each
 * entry has two id strings, a display name, two double amounts, start and end times as longs and
 * an int received flag, all read through getters only.
 */
package com.valvovan.project.app.goods.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 商品可领取的优惠券：isReceived 0 未领取
 */
public class GoodsCouponData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String couponId;
        private String ticketId;
        private String displayName;
        /**
         * Amounts are doubles, so sums or comparisons of them can carry floating-point rounding.
         */
        private double denomination;
        private double pleased;
        private long startTime;
        private long endTime;
        /**
         * An int, not a boolean, so it is compared against 0 rather than tested directly.
         */
        private int isReceived;

        public String getCouponId() {
            return couponId;
        }

        public String getTicketId() {
            return ticketId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public double getDenomination() {
            return denomination;
        }

        public double getPleased() {
            return pleased;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getIsReceived() {
            return isReceived;
        }
    }
}
