/*
 * Plain holder with getters and setters for one balance change and the ResponseInfo of its
 * request. Nothing here converts or checks values; each field is kept as the type it was declared
 * with.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

/**
 * One change of the account balance (in or out), with the answer status when it is loaded alone.
 */
public class AccountChangeInfo extends JsonBean {
    /**
     * Stays null unless set, so callers must check it before reading the status.
     */
    private ResponseInfo responseInfo;
    /**
     * The three ids are longs and default to 0 when never set.
     */
    private long accountChangeId;
    private long acctId;
    private long acctItemId;
    /**
     * A string code; nothing here checks which values it may take.
     */
    private String ioType;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String createTime;
    /**
     * A string, while lastIoAmount is a double, so arithmetic across the two needs this one parsed
     * first.
     */
    private String ioAmount;
    private String busiType;
    /**
     * busiTypeDesc and acctTypeCodeDesc sit beside busiType and acctTypeCode as separate strings;
     * nothing here derives one from the other.
     */
    private String busiTypeDesc;
    /**
     * Kept as an unchecked string.
     */
    private String rltCode;
    private double lastIoAmount;
    private String acctTypeCode;
    private String acctTypeCodeDesc;
    /**
     * A long defaulting to 0 when never set.
     */
    private long userId;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public long getAccountChangeId() {
        return accountChangeId;
    }

    public void setAccountChangeId(long accountChangeId) {
        this.accountChangeId = accountChangeId;
    }

    public long getAcctId() {
        return acctId;
    }

    public void setAcctId(long acctId) {
        this.acctId = acctId;
    }

    public long getAcctItemId() {
        return acctItemId;
    }

    public void setAcctItemId(long acctItemId) {
        this.acctItemId = acctItemId;
    }

    public String getIoType() {
        return ioType;
    }

    public void setIoType(String ioType) {
        this.ioType = ioType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIoAmount() {
        return ioAmount;
    }

    public void setIoAmount(String ioAmount) {
        this.ioAmount = ioAmount;
    }

    public String getBusiType() {
        return busiType;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public String getBusiTypeDesc() {
        return busiTypeDesc;
    }

    public void setBusiTypeDesc(String busiTypeDesc) {
        this.busiTypeDesc = busiTypeDesc;
    }

    public String getRltCode() {
        return rltCode;
    }

    public void setRltCode(String rltCode) {
        this.rltCode = rltCode;
    }

    public double getLastIoAmount() {
        return lastIoAmount;
    }

    public void setLastIoAmount(double lastIoAmount) {
        this.lastIoAmount = lastIoAmount;
    }

    public String getAcctTypeCode() {
        return acctTypeCode;
    }

    public void setAcctTypeCode(String acctTypeCode) {
        this.acctTypeCode = acctTypeCode;
    }

    public String getAcctTypeCodeDesc() {
        return acctTypeCodeDesc;
    }

    public void setAcctTypeCodeDesc(String acctTypeCodeDesc) {
        this.acctTypeCodeDesc = acctTypeCodeDesc;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
