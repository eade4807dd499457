package com.valvovan.app.modulemine.impl.userCoupons.info;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * The instalment ("huabei") offer the server sends with an order amount: the periods with their
 * amount and fee per period.
 */
public class FlowersPayMentInfo extends JsonBean {
    private int period;
    private double amount;
    private double fee;
    private List<FlowersPayMentInfo> periodList;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public List<FlowersPayMentInfo> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<FlowersPayMentInfo> periodList) {
        this.periodList = periodList;
    }
}
