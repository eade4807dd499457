/*
 * Holds one in-site coupon as string fields and derives two display values from them.
 * getCouponState reads stockState, and getCouponLimit combines disAmount with cardType. Every
 * field is a string with plain accessors, so codes such as cardType and stockState are compared as
 * text.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.utils.Preconditions;

/**
 * Title：StationCouponInfo
 * Description: 站内优惠券实体
 */
public class StationCouponInfo extends JsonBean {


    /**
     * disAmount
     */
    private String disAmount;

    /**
     * ruleNumber
     */
    private String ruleNumber;

    /**
     * cardType
     */
    private String cardType;

    /**
     * validTime
     */
    private String validTime;


    /**
     * ruleDesc
     */
    private String ruleDesc;


    /**
     * remark
     */
    private String remark;

    /**
     * useCondition
     */
    private String useCondition;

    /**
     * stockState
     */
    private String stockState;

    /**
     * useScope
     */
    private String useScope;

    /**
     * terminal
     */
    private String terminal;

    public String getRuleNumber() {
        return ruleNumber;
    }

    public void setRuleNumber(String ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getDisAmount() {
        return disAmount;
    }

    public void setDisAmount(String disAmount) {
        this.disAmount = disAmount;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getStockState() {
        return stockState;
    }

    public void setStockState(String stockState) {
        this.stockState = stockState;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getUseScope() {
        return useScope;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return 优惠券是否可用 true-可领取 false-不可领取
     */
    public boolean getCouponState() {
        // True only when stockState is exactly the text "0"; any other value, such as "1" or " 0",
        // yields false. stockState must be set before this is called.
        return stockState.equals("0") ? true : false;
    }

    /**
     * @return 优惠券类型是折扣券还是抵用券
     */
    public String getCouponLimit() {
        // When Preconditions.isEmpty(disAmount) holds, this returns "" before cardType is read.
        if (Preconditions.isEmpty(disAmount)) return "";
        // Card type "1" appends 折 to the amount, so disAmount "8.5" gives "8.5折". Card type "2"
        // prefixes ¥, so "10" gives "¥10". Any other card type falls through to the empty string
        // below.
        if (cardType.equals("1")) {
            return (disAmount +"折");//折扣
        } else if (cardType.equals("2")) {
            return ("¥" + disAmount);//抵用券
        }
        // Also reached when cardType matches neither code, so a caller cannot tell an unknown type
        // from an empty amount by the result alone.
        return "";
    }
}
