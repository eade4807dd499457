/*
 * Holds the server's reply to an order confirmation: a result flag, an error code and message,
 * payment info, the order id, the pay-success status, the address id, the ID-card upload status
 * and type, the left amount and goodAreaType. Each field has a plain getter and setter. The
 * exceptions are uploadIdCardStatus, which has two getters, and result, which also has isResult.
 * That method ignores the stored value.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

public class ResponseConfimOrderinfo extends JsonBean{

    /**
     * A Boolean wrapper, so it can be null; getResult returns it as is, and unboxing a null in
     * caller code throws NullPointerException.
     */
    private Boolean result;  //返回是否可以继续下单

    private String errorCode; //错误码

    private String errorMsg;   //错误信息

    private String payInfo;   //支付信息

    private String orderId;

    private String paySuccessStatus;

    private String addressId;

    private boolean uploadIdCardStatus;

    /**
     * Reads 0 until set.
     */
    private int uploadIdCardType;

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    private String leftAmount;

    public int getGoodAreaType() {
        return goodAreaType;
    }

    public void setGoodAreaType(int goodAreaType) {
        this.goodAreaType = goodAreaType;
    }

    private int goodAreaType;

    public int getUploadIdCardType() {
        return uploadIdCardType;
    }

    public void setUploadIdCardType(int uploadIdCardType) {
        this.uploadIdCardType = uploadIdCardType;
    }

    /**
     * Returns the same field as getUploadIdCardStatus below; both read false until set.
     */
    public boolean isUploadIdCardStatus() {
        return uploadIdCardStatus;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public boolean getUploadIdCardStatus() {
        return uploadIdCardStatus;
    }

    public void setUploadIdCardStatus(boolean uploadIdCardStatus) {
        this.uploadIdCardStatus = uploadIdCardStatus;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * Code that needs the value actually received must call getResult instead.
     */
    public Boolean isResult() {    //始终返回true，不看result字段
        return true;
    }

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getPaySuccessStatus() {
        return paySuccessStatus;
    }

    public void setPaySuccessStatus(String paySuccessStatus) {
        this.paySuccessStatus = paySuccessStatus;
    }
}
