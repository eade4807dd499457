/*
 * Holds one coupon as the server sends it, built on JsonBean, with a getter and a setter for each
 * field and no checks or derived values. CouponsUseNewAdapter reads cardTypeName as the row title,
 * useCondition as the condition line and endTime as the validity text, showing each of them
 * exactly as stored.
 */
package com.valvovan.app.modulemine.impl.userCoupons.info;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One coupon of the user: card, type, rules, validity and use.
 */
public class UserCouponseInfo extends JsonBean {
    /**
     * The times are server strings that are never parsed here, so their format and time zone are
     * whatever the server sent. Comparing or sorting them as strings only works if the server uses
     * one fixed-width format.
     */
    private String activiteTime;
    private String cardId;
    /**
     * The rules arrive as a single String and are not split into a list here.
     */
    private String cardRuleLists;
    /**
     * cardType is numeric while couponType is a String; they are separate fields and nothing here
     * ties one to the other.
     */
    private int cardType;
    private String cardTypeName;
    private String couponType;
    private String useCondition;
    private String endTime;
    /**
     * The int fields hold 0 until they are set. A limit or count missing from the data therefore
     * reads as 0 and cannot be told apart from a real 0.
     */
    private int limitAmount;
    private int ruleUseLimit;
    private int ruleUseLimitTimes;
    private String userId;
    /**
     * userStatus is a String and is not checked against any set of values.
     */
    private String userStatus;
    private int useTimes;
    private String remark;
    private String usedTime;
    private String terminalUser;
    private String ruleId;

    public String getActiviteTime() {
        return activiteTime;
    }

    public void setActiviteTime(String activiteTime) {
        this.activiteTime = activiteTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardRuleLists() {
        return cardRuleLists;
    }

    public void setCardRuleLists(String cardRuleLists) {
        this.cardRuleLists = cardRuleLists;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public int getRuleUseLimit() {
        return ruleUseLimit;
    }

    public void setRuleUseLimit(int ruleUseLimit) {
        this.ruleUseLimit = ruleUseLimit;
    }

    public int getRuleUseLimitTimes() {
        return ruleUseLimitTimes;
    }

    public void setRuleUseLimitTimes(int ruleUseLimitTimes) {
        this.ruleUseLimitTimes = ruleUseLimitTimes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public String getTerminalUser() {
        return terminalUser;
    }

    public void setTerminalUser(String terminalUser) {
        this.terminalUser = terminalUser;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }
}
