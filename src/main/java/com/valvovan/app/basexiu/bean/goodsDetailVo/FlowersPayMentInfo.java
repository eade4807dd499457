/*
 * The type nests itself through periodList, so one instance can hold the offer and each list entry
 * can hold one period. Both levels have the same getters. Fields a level does not use stay at
 * their defaults.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.JsonBean;
import java.util.List;

/**
 * Huabei instalments: one period (amount and fee each month), or the goods' offer with its list of periods; supportFlag 1 means offered.
 */
public class FlowersPayMentInfo extends JsonBean {
    /**
     * period is an int and reads 0 until set, while the money fields beside it are Strings that
     * need parsing for any sum.
     */
    private int period;
    private String amount;
    private String fee;
    private String feeRate;
    /**
     * Reads 0 until set, so an offer that never set it counts as not offered.
     */
    private int supportFlag;
    private String totalAmount;
    private String totalFee;
    /**
     * Null until set. The setter keeps the caller's list itself rather than a copy.
     */
    private List<FlowersPayMentInfo> periodList;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(String feeRate) {
        this.feeRate = feeRate;
    }

    public int getSupportFlag() {
        return supportFlag;
    }

    public void setSupportFlag(int supportFlag) {
        this.supportFlag = supportFlag;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public List<FlowersPayMentInfo> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<FlowersPayMentInfo> periodList) {
        this.periodList = periodList;
    }
}
