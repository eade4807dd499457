/*
 * Holds the figures for paying one order in several payments. These are the order total, paid,
 * unpaid and currently-paying amounts, a per-payment minimum, V-coin reduction, promotion,
 * freight, payment medium and platform, and order and address ids. It extends JsonBean and adds
 * only fields with getters and setters. No amount is computed or checked, and every amount is a
 * String, so rules such as payingAmount not falling below perTimeminiMultiPayAmount are left to
 * callers.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class MultiTimesPayInfo extends JsonBean{
    /**
     * The list holds boxed Integers, so an element may be null, and unboxing such an element into
     * an int throws NullPointerException.
     */
    private List<Integer> goodsAreaTypeList;

    public List<Integer> getGoodsAreaTypeList() {
        return goodsAreaTypeList;
    }

    public void setGoodsAreaTypeList(List<Integer> goodsAreaTypeList) {
        this.goodsAreaTypeList = goodsAreaTypeList;
    }

    /**V币减免金额*/
	private String vPayAmount;
	
	
	/**订单总金额*/
    
	private String totalAmount;
	
	
	/**用户已支付订单总金额*/
    private String payedAmount;
    
    /**未支付订单总金额*/
    private String notPayAmount;

    /**分批支付不能小于的最低金额*/
    private String perTimeminiMultiPayAmount;

    /**
     * 默认支付主账号
     */
    private String payPlatform;

    private String payingAmount;//正在支付的金额,就是本次支付的金额

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    /**
     * 支付方式
     */
    private String payMedium;

    /**
     * 主订单ID
     */
    private String orderId;

    /**
     * 	地址id
     */
    private String addressId;

    /**
     * 是否分批支付
     */
    private String isMultiPay;

    /**
     * promoAmount and freightAmount are plain text, and nothing here adds or subtracts them
     * against totalAmount.
     */
    private String promoAmount;


    private String freightAmount;

    public String getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    /**
     * Under java.beans naming, the accessor pair getVPayAmount/setVPayAmount gives a property
     * named "VPayAmount", because a name whose first two letters are capitals keeps its case. The
     * field itself is named vPayAmount, so tools that bind by field and tools that bind by
     * accessor see different names.
     */
    public String getVPayAmount() {
        return vPayAmount;
    }

    public void setVPayAmount(String vPayAmount) {
        this.vPayAmount = vPayAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public String getNotPayAmount() {
        return notPayAmount;
    }

    public void setNotPayAmount(String notPayAmount) {
        this.notPayAmount = notPayAmount;
    }

    public String getPerTimeminiMultiPayAmount() {
        return perTimeminiMultiPayAmount;
    }

    public void setPerTimeminiMultiPayAmount(String perTimeminiMultiPayAmount) {
        this.perTimeminiMultiPayAmount = perTimeminiMultiPayAmount;
    }


    public String getPayMedium() {
        return payMedium;
    }

    public void setPayMedium(String payMedium) {
        this.payMedium = payMedium;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    /**
     * isMultiPay is a String, not a boolean, so callers test it by comparing text. It is null when
     * never set.
     */
    public String getIsMultiPay() {
        return isMultiPay;
    }

    public void setIsMultiPay(String isMultiPay) {
        this.isMultiPay = isMultiPay;
    }

    public String getPayingAmount() {
        return payingAmount;
    }

    public void setPayingAmount(String payingAmount) {
        this.payingAmount = payingAmount;
    }
}
