/*
 * Carries the results of an order amount calculation between the code that fills it and the code
 * that shows it. These are the goods total, freight, VIP discount, order total, V-coin amounts,
 * coupon flags, packaging and payment settings. There is no logic: every amount is a String, so
 * callers parse values and handle null or non-numeric text themselves. Boolean flags start as
 * false, goodAreaType as 0, and every reference field as null until its setter runs.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.moduleshopping.impl.bean.shoppingActivityInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.List;

public class CountAmountInfo {

    /**
     * superActivitys and hasSuperPromotion are set separately, and nothing here keeps them
     * consistent. Setting a non-null superActivitys leaves hasSuperPromotion false unless
     * setHasSuperPromotion(true) is also called.
     */
    private String superActivitys;
    /**
     * Each amount is stored on its own and never derived from another. For example, if
     * goodsAmountNew is "100.00", freight is "10.00" and promoAmountNew is "5.00", getTotalAmount
     * still returns whatever setTotalAmount stored, or null, not "105.00".
     */
    private String amount;
    private boolean hasSuperPromotion;

    //商品总金额
    private String goodsAmountNew;

    /**运费**/
    private String freight;

    /**vip折扣**/
    private String promoAmountNew;
    /**促销规则**/
	private String salesActIds;
    //商品规定价格
    private String goodsMktPriceNew;

    //订单总金额
    private String totalAmount;

    /**V币金额**/
    private String vtotalAmount;

    /**V币余额**/
    private String vpayAmount;
    private ResponseInfo responseInfo;
    /**
     * canUseCoupon and couponIsAvailable are two independent flags, both false by default. Setting
     * one never changes the other.
     */
    private boolean canUseCoupon;
    private String leftAmount;
    private boolean couponIsAvailable;
	
	private OrderPayConfig orderPayConfig;
	
    private FlowersPayMentInfo huabeiPay;
    /**
     * The getter hands back the same list reference the setter stored, so a caller that changes
     * the list changes this object's view of it.
     */
    private List<shoppingActivityInfo> activityItemList;
    /**
     * The packaging fields are independent of one another: setting supportPackaging to false
     * leaves packagingPrice, packagingAmount and packingGoodsId as they were.
     */
    private boolean supportPackaging;//是否支持商品包装 true 支持
    private String packagingPrice;//商品包装费用
    private String packagingAmount;//用户选包装钱数
    private String packingGoodsId;//包装商品id
    /**
     * vipLevel is held as text, while goodAreaType is an int that reads 0 when it has never been
     * set.
     */
    private String vipLevel;
    private int goodAreaType;

    /**支付平台**/
    private String payPlatform;



    
    /**
     * price and priceLabel are stored separately, and the label is not computed from the price.
     */
    private String price;

    private String priceLabel;

    
	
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

    public String getGoodsMktPriceNew() {
        return goodsMktPriceNew;
    }

    public void setGoodsMktPriceNew(String goodsMktPriceNew) {
        this.goodsMktPriceNew = goodsMktPriceNew;
    }

    public List<shoppingActivityInfo> getActivityItemList() {
        return activityItemList;
    }

    public void setActivityItemList(List<shoppingActivityInfo> activityItemList) {
        this.activityItemList = activityItemList;
    }

    public void setSupportPackaging(boolean supportPackaging) {
        this.supportPackaging = supportPackaging;
    }

    public void setPackagingPrice(String packagingPrice) {
        this.packagingPrice = packagingPrice;
    }

    public void setPackingGoodsId(String packingGoodsId) {
        this.packingGoodsId = packingGoodsId;
    }


    public String getVtotalAmount() {
        return vtotalAmount;
    }

    public void setVtotalAmount(String vtotalAmount) {
        this.vtotalAmount = vtotalAmount;
    }

    public String getVpayAmount() {
        return vpayAmount;
    }

    public void setVpayAmount(String vpayAmount) {
        this.vpayAmount = vpayAmount;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPromoAmountNew() {
        return promoAmountNew;
    }

    public void setPromoAmountNew(String promoAmountNew) {
        this.promoAmountNew = promoAmountNew;
    }

    public String getSalesActIds() {
        return salesActIds;
    }

    public void setSalesActIds(String salesActIds) {
        this.salesActIds = salesActIds;
    }

    public String getGoodsAmountNew() {
        return goodsAmountNew;
    }

    public void setGoodsAmountNew(String goodsAmountNew) {
        this.goodsAmountNew = goodsAmountNew;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public void setPackagingAmount(String packagingAmount) {
        this.packagingAmount = packagingAmount;
    }

    public boolean isCouponIsAvailable() {
        return couponIsAvailable;
    }

    public void setCouponIsAvailable(boolean couponIsAvailable) {
        this.couponIsAvailable = couponIsAvailable;
    }

    public OrderPayConfig getOrderPayConfig() {
        return orderPayConfig;
    }

    public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
        this.orderPayConfig = orderPayConfig;
    }

    public FlowersPayMentInfo getHuabeiPay() {
        return huabeiPay;
    }

    public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
        this.huabeiPay = huabeiPay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }
}
