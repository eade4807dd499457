package com.valvovan.app.modulemine.impl.userCoupons.info;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Whether the order may be paid in several ways, and from which amount on.
 */
public class OrderPayConfig extends JsonBean {
    private boolean supportMutilPay;
    private double minMutilPayAmount;

    public boolean isSupportMutilPay() {
        return supportMutilPay;
    }

    public void setSupportMutilPay(boolean supportMutilPay) {
        this.supportMutilPay = supportMutilPay;
    }

    public double getMinMutilPayAmount() {
        return minMutilPayAmount;
    }

    public void setMinMutilPayAmount(double minMutilPayAmount) {
        this.minMutilPayAmount = minMutilPayAmount;
    }
}
