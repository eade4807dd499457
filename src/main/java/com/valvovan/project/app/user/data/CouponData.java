/*
 * Wraps a result status and an unpaged list of coupons. Each coupon has status and type codes, a
 * display name, three amounts and a validity window given by start and end times.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;
import java.util.List;

/**
 * 我的优惠券：status 0 未使用、1 已使用、2 已过期；type 1 现金券（money）、2 满减券（满pleased减denomination）
 */
public class CouponData {

    private ResultBean result;
    private List<DataBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private int type;
        private String showName;
        private double money;
        /**
         * Amounts are doubles, so a sum such as 0.1 plus 0.2 comes out as 0.30000000000000004 and
         * needs rounding before it is shown or compared.
         */
        private double denomination;
        private double pleased;
        private long startTime;
        private long endTime;

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getShowName() {
            return showName;
        }

        public double getMoney() {
            return money;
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
