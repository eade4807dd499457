/*
 * Carries the data for a shopping-cart order-confirmation screen: the cart goods, the amounts, the
 * freight, the delivery address, the payment configuration and the promotion details. Each field
 * has a plain getter and setter with no checks, conversion or derived values. A getter returns
 * exactly what was last set, or the Java default (null, false, 0 or 0.0) if its setter was never
 * called. Most money values are kept as Strings, so any parsing or formatting is left to the
 * caller. No call order is required.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshopping.impl.bean.ActyGroupInfo;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.io.Serializable;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

public class OrderCofirmShoppingCartListInfo implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Because the class is Serializable and no field is transient, serializing an instance also
     * writes this ResponseInfo, the address, the pay configuration, the lists and huabeiPay; any
     * of these that is not Serializable at runtime makes writeObject throw
     * NotSerializableException.
     */
    private ResponseInfo responseInfo;

    /**
     * setGoodsList stores the caller's list itself, not a copy, so later changes to that list show
     * through getGoodsList.
     */
    private List<ShoppingCartGoodsInfo> goodsList;

    private boolean couponIsAvailable;

    /**
     * Goods amount kept as text; a null or non-numeric value passes through unchanged.
     */
    private String goodsAmountNew;

    /**
     * Plain int count, 0 until set.
     */
    private int total;

    private String freight;

    private String promoAmountNew;

    private String vpayAmount;

    private String leftAmount;

    private String vtotalAmount;

    public String getVpayAmount() {
        return vpayAmount;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public String getVtotalAmount() {
        return vtotalAmount;
    }

    public void setVpayAmount(String vpayAmount) {
        this.vpayAmount = vpayAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setVtotalAmount(String vtotalAmount) {
        this.vtotalAmount = vtotalAmount;
    }

    public List<ShoppingCartGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public String getPromoAmountNew() {
        return promoAmountNew;
    }

    public void setPromoAmountNew(String promoAmountNew) {
        this.promoAmountNew = promoAmountNew;
    }

    public void setGoodsList(List<ShoppingCartGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isCouponIsAvailable() {
        return couponIsAvailable;
    }

    public void setCouponIsAvailable(boolean couponIsAvailable) {
        this.couponIsAvailable = couponIsAvailable;
    }

    /**
     * Unlike the String amounts, this total is a double and reads 0.0 until set.
     */
    private double spTotalAmount;
    // 商品总件数
    private int spTotalQuantity;

    /**
     * totalPrice is text, while the matching totalQuantity below is an int that defaults to 0.
     */
    private String totalPrice;
    private int totalQuantity;

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getGoodsAmountNew() {
        return goodsAmountNew;
    }

    public void setGoodsAmountNew(String goodsAmountNew) {
        this.goodsAmountNew = goodsAmountNew;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Reads false until set from the response.
     */
    private boolean uploadIdCardStatus;

    public boolean isUploadIdCardStatus() {
        return uploadIdCardStatus;
    }

    public void setUploadIdCardStatus(boolean uploadIdCardStatus) {
        this.uploadIdCardStatus = uploadIdCardStatus;
    }

    // 地址信息
    private AddressInfo addressInfo;

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public OrderPayConfig getOrderPayConfig() {
        return orderPayConfig;
    }

    public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
        this.orderPayConfig = orderPayConfig;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    private OrderPayConfig orderPayConfig;

    private int goodAreaType;

    private String payPlatform;

    /**
     * Stored by reference, like the other lists here.
     */
    private List<ActyGroupInfo> activityItems;

    private List<String> noneActivityGoods;

    /**
     * A single String, not a list; nothing here splits it.
     */
    private String superActivitys;

    private boolean hasSuperPromotion;

    private String vipLevel;

    public List<ActyGroupInfo> getActivityItems() {
        return activityItems;
    }

    public void setActivityItems(List<ActyGroupInfo> activityItems) {
        this.activityItems = activityItems;
    }

    public List<String> getNoneActivityGoods() {
        return noneActivityGoods;
    }

    public void setNoneActivityGoods(List<String> noneActivityGoods) {
        this.noneActivityGoods = noneActivityGoods;
    }

    public String getSuperActivitys() {
        return superActivitys;
    }

    public void setSuperActivitys(String superActivitys) {
        this.superActivitys = superActivitys;
    }

    public boolean isHasSuperPromotion() {
        return hasSuperPromotion;
    }

    public void setHasSuperPromotion(boolean hasSuperPromotion) {
        this.hasSuperPromotion = hasSuperPromotion;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getGoodAreaType() {
        return goodAreaType;
    }

    public void setGoodAreaType(int goodAreaType) {
        this.goodAreaType = goodAreaType;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getSpTotalQuantity() {
        return spTotalQuantity;
    }

    public void setSpTotalQuantity(int spTotalQuantity) {
        this.spTotalQuantity = spTotalQuantity;
    }

    public double getSpTotalAmount() {
        return spTotalAmount;
    }

    public void setSpTotalAmount(double spTotalAmount) {
        this.spTotalAmount = spTotalAmount;
    }

    /**
     * Left null unless setHuabeiPay is called.
     */
    private FlowersPayMentInfo huabeiPay;

    public FlowersPayMentInfo getHuabeiPay() {
        return huabeiPay;
    }

    public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
        this.huabeiPay = huabeiPay;
    }

}
