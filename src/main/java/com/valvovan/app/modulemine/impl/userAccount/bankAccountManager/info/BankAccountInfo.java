/*
 * A plain data holder for one bank account, built on JsonBean, with a getter and a setter for each
 * String field and no checks, so null, empty or badly formatted values pass through unchanged.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One withdrawal bank account: holder, number, bank and branch, its province and city, and the bound mobile.
 */
public class BankAccountInfo extends JsonBean {
    private String bankAcctId;
    private String bankAcctName;
    /**
     * The account number is a String, so leading zeros and long digit runs are kept exactly as
     * given, with no length or checksum test.
     */
    private String bankAcctNo;
    private String bankName;
    private String bankNameBranch;
    /**
     * Province and city each come as a code and a name pair that the setters do not keep in step,
     * so code that changes one of a pair should set the other too.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    /**
     * The mobile is stored as given, with no format check.
     */
    private String mobile;

    public String getBankAcctId() {
        return bankAcctId;
    }

    public void setBankAcctId(String bankAcctId) {
        this.bankAcctId = bankAcctId;
    }

    public String getBankAcctName() {
        return bankAcctName;
    }

    public void setBankAcctName(String bankAcctName) {
        this.bankAcctName = bankAcctName;
    }

    public String getBankAcctNo() {
        return bankAcctNo;
    }

    public void setBankAcctNo(String bankAcctNo) {
        this.bankAcctNo = bankAcctNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNameBranch() {
        return bankNameBranch;
    }

    public void setBankNameBranch(String bankNameBranch) {
        this.bankNameBranch = bankNameBranch;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
