/*
 * Holds one payment as three text fields (amount, time and type), each with a plain getter and
 * setter. None is parsed or checked, so an unset field stays null and an amount must be parsed
 * before it is used.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One payment made on an order.
 */
public class OrderPayInfo extends JsonBean {
    private String payAmount;
    private String payTime;
    private String payType;

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
