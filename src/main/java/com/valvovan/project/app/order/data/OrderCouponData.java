/*
 * Reply for the coupons on an order, split into two lists whose element classes carry the same
 * fields: ids, show name, status, type, denomination, pleased, and start and end times. Only
 * CanuseBean has a setter, for couponId, so a usable coupon's id can be changed after parsing
 * while NotuseBean stays read-only. Either list is null if the reply leaves it out.
 */
package com.valvovan.project.app.order.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 订单可用（canuse）和不可用（notuse）的优惠券
 */
public class OrderCouponData {

    private ResultBean result;
    private DataBean data;

    public ResultBean getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CanuseBean> canuse;
        private List<NotuseBean> notuse;

        public List<CanuseBean> getCanuse() {
            return canuse;
        }

        public List<NotuseBean> getNotuse() {
            return notuse;
        }

        /**
         * A separate type with the same fields as NotuseBean, so one cannot be passed where the
         * other is expected, and a new reply field has to be added to both classes to reach both
         * lists.
         */
        public static class CanuseBean {

            private String couponId;
            private String receiveId;
            private String showName;
            private int status;
            private int type;
            /**
             * denomination and pleased are doubles, so sums and comparisons of them can carry
             * binary rounding error.
             */
            private double denomination;
            private double pleased;
            private long startTime;
            private long endTime;

            public String getCouponId() {
                return couponId;
            }

            /**
             * The only setter in either coupon class.
             */
            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getReceiveId() {
                return receiveId;
            }

            public String getShowName() {
                return showName;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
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
        }

        public static class NotuseBean {

            private String couponId;
            private String receiveId;
            private String showName;
            private int status;
            private int type;
            private double denomination;
            private double pleased;
            private long startTime;
            private long endTime;

            public String getCouponId() {
                return couponId;
            }

            public String getReceiveId() {
                return receiveId;
            }

            public String getShowName() {
                return showName;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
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
        }
    }
}
