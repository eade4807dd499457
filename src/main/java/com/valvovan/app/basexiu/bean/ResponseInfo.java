/*
 * Extends the base response with extra reply fields: address and bank account ids, an upload URL,
 * a phone number, paging totals and a verify code. Most fields are private with getters and
 * setters. addressId, bankAcctId, uploadFileUrl and returnType are public, so callers can read and
 * write them without accessors, and returnType also has a getter and setter.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * ClassName: ResponseInfo
 * Description: 返回信息
 */
public class ResponseInfo  extends BaseResponseInfo {

    /**
     * Fixed serialization id; Java compares it when instances are serialized and read back.
     */
    private static final long serialVersionUID = 1L;

    public String addressId, bankAcctId, uploadFileUrl;

    public int returnType;

    private String phone;

    private  boolean  checkReceiver;

    /** 商品分页列表数据总数 (Integer) **/
    private int total;
    /** (Integer) 分页页码 Integer * */
    private int totalPage;

    /** 校验码 (String) **/
    private String verifyCode;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isCheckReceiver() {
        return checkReceiver;
    }

    public void setCheckReceiver(boolean checkReceiver) {
        this.checkReceiver = checkReceiver;
    }

    /**
     * Prints errorMsg, retCode, errorCode, resultCode, result and message, which are not declared
     * here and so come from BaseResponseInfo, then this class's own fields; total, totalPage and
     * checkReceiver are left out.
     */
    @Override
    public String toString() {
        return "ResponseInfo{" +
                "errorMsg='" + errorMsg + '\'' +
                ", retCode='" + retCode + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", result=" + result +
                ", message='" + message + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", addressId='" + addressId + '\'' +
                ", bankAcctId='" + bankAcctId + '\'' +
                ", uploadFileUrl='" + uploadFileUrl + '\'' +
                ", returnType=" + returnType +
                ", phone='" + phone + '\'' +
                '}';
    }
}
