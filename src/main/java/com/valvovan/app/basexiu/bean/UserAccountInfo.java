/*
 * Extends the base response with four account balance figures. Each is kept as a string exactly as
 * received, with plain getters and setters and no parsing or arithmetic.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * ClassName: UserAccountInfo
 * Description: 用户差价金(收益)
 */
public class UserAccountInfo extends BaseResponseInfo {



    /**
     * 可提现余额
     */
    private String unableDrawMoney;

    /**
     * 不可提现余额
     */
    private String unableNoDrawMoney;

    /**
     * 冻结余额
     */
    private String freezeTotalMoney;

    /**
     * 总余额
     */
    private String  totalMoney;

    /**
     * Amounts stay strings, so a value such as "12.50" is returned as text; nothing here checks
     * that the total equals the sum of the other balances.
     */
    public String getUnableDrawMoney() {
        return unableDrawMoney;
    }

    public void setUnableDrawMoney(String unableDrawMoney) {
        this.unableDrawMoney = unableDrawMoney;
    }

    public String getUnableNoDrawMoney() {
        return unableNoDrawMoney;
    }

    public void setUnableNoDrawMoney(String unableNoDrawMoney) {
        this.unableNoDrawMoney = unableNoDrawMoney;
    }

    public String getFreezeTotalMoney() {
        return freezeTotalMoney;
    }

    public void setFreezeTotalMoney(String freezeTotalMoney) {
        this.freezeTotalMoney = freezeTotalMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
