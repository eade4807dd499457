/*
 * Holds one goods line of an order, read from JSON: its ids, what the buyer sees (name, brand,
 * image, color, size), its amounts and its refund and exchange state. Every getter and setter
 * passes its value through with no checks or conversion, so each field keeps exactly what the JSON
 * or the caller set.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One goods line of an order, with what may still be returned of it.
 */
public class OrderGoodsInfo extends JsonBean {
    private String orderDetailId;
    private String goodsId;
    private String goodsSn;
    private String skuCode;
    private String goodsName;
    private String brandEnName;
    private String goodsImg;
    private String color;
    private String size;
    /**
     * Quantity and money values are kept as strings, so any arithmetic must parse them first, and
     * a missing value stays null.
     */
    private String goodsAmount;
    private String discountPrice;
    private String totalAmount;
    /**
     * Area and delivery types are int codes; this class does not interpret their values.
     */
    private int goodAreaType;
    private int deliverType;
    /**
     * The number of pieces that can still be returned, 0 when not set.
     */
    private int refundableQuantity;
    /**
     * An int that defaults to 0 when not set, like the other int fields.
     */
    private int refundRecord;
    private String refundRemark;
    /**
     * Both flags default to false when not set.
     */
    private boolean refundFlag;
    private boolean replaceFlag;

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getGoodAreaType() {
        return goodAreaType;
    }

    public void setGoodAreaType(int goodAreaType) {
        this.goodAreaType = goodAreaType;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public int getRefundableQuantity() {
        return refundableQuantity;
    }

    public void setRefundableQuantity(int refundableQuantity) {
        this.refundableQuantity = refundableQuantity;
    }

    public int getRefundRecord() {
        return refundRecord;
    }

    public void setRefundRecord(int refundRecord) {
        this.refundRecord = refundRecord;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public boolean isRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(boolean refundFlag) {
        this.refundFlag = refundFlag;
    }

    public boolean isReplaceFlag() {
        return replaceFlag;
    }

    public void setReplaceFlag(boolean replaceFlag) {
        this.replaceFlag = replaceFlag;
    }
}
