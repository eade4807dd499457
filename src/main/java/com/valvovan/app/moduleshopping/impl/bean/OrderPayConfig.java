/*
 * Serializable holder for two payment settings, a multi-pay flag and a minimum amount as a double,
 * each read and written through plain accessors.
 */
package com.valvovan.app.moduleshopping.impl.bean;

import java.io.Serializable;

/**
 * 订单支付配置
 */
public class OrderPayConfig implements Serializable {

    /**
     * Explicit serial version; if it is changed, previously serialized instances no longer
     * deserialize into this class.
     */
    private static final long serialVersionUID = 1L;

    /*
     * 是否支持多种支付方式
     */
    private boolean supportMutilPay;

    /*
     * 最小支付金额
     */
    private double minMutilPayAmount;

    /**
     * 是否支持多种支付方式
     */
    public boolean isSupportMutilPay() {
        return supportMutilPay;
    }

    public void setSupportMutilPay(boolean supportMutilPay) {
        this.supportMutilPay = supportMutilPay;
    }

    /**
     * 最小支付金额
     */
    public double getMinMutilPayAmount() {
        return minMutilPayAmount;
    }

    public void setMinMutilPayAmount(double minMutilPayAmount) {
        this.minMutilPayAmount = minMutilPayAmount;
    }
}
