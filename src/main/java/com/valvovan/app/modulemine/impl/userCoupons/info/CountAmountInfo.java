/*
 * Holds the amounts and flags of an order settlement that can involve coupons, cash vouchers,
 * packaging and instalment-payment settings. Values arrive through setters and are stored exactly
 * as given. Money is kept as strings, so nothing in the class parses, checks or adds them. Only
 * the super-activity string, the response info and the coupon promotion amount can be read back
 * through getters.
 */
package com.valvovan.app.modulemine.impl.userCoupons.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

import modules.shopping.bean.ActivityItemInfo;

/**
 * Unlike ShoppingCalOrderInfo, this class does not implement Serializable.
 */
public class CountAmountInfo {
    private String amount;//结算订单中使用优惠券后的总金额
    private String freight;//运费
    private String totalAmount;//订单中商品种类金额
    /**
     * One of only three fields that have a getter here.
     */
    private ResponseInfo responseInfo;
    private String promoAmountNew;//优惠券优惠金额
    private String goodsAmountNew;//订单中用的商品金额
    /**
     * This and the other boolean flags default to false until their setters run, and none of them
     * has a getter in this class.
     */
    private boolean canUseCoupon;//订单是否可以使用优惠券
    private String leftAmount;//剩余价格(有可用现金券，而未勾选使用现金券；或应支付为0.0时)
    private String vpayAmount;//订单中使用现金券支付金额
    private String vtotalAmount;//现金券总金额
    /**
     * The list reference is stored as passed, so later changes the caller makes to it show up
     * here.
     */
    private List<ActivityItemInfo> activityItemList;
    private String salesActIds;//实际用到的折扣Id列表，以逗号分隔
    private boolean supportPackaging;
    private String packagingAmount;
    private String packagingPrice;
    private String packingGoodsId;
    private String superActivitys;
    private boolean hasSuperPromotion;
    private String vipLevel;
    /**
     * If never set, it stays 0, which is not among the listed values 1, 2 or 3.
     */
    private int goodAreaType;//商品区域类型(枚举值：1散件，2礼品类，3新商品)
    private String goodsMktPrice;//市场价
    private String payPlatform;//支付平台，0代表APP,1表示H5(1,APP2,H5)

    private boolean couponIsAvailable;//优惠券是否可用

    private OrderPayConfig orderPayConfig;//分期支付差异化
    private FlowersPayMentInfo huabeiPay;//分期支付差异化

    public String getSuperActivitys() {
        return superActivitys;
    }

    public void setSuperActivitys(String superActivitys) {
        this.superActivitys = superActivitys;
    }

    public void setHasSuperPromotion(boolean hasSuperPromotion) {
        this.hasSuperPromotion = hasSuperPromotion;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGoodAreaType(int goodAreaType) {
        this.goodAreaType = goodAreaType;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public void setGoodsMktPrice(String goodsMktPrice) {
        this.goodsMktPrice = goodsMktPrice;
    }

    public void setActivityItemList(List<ActivityItemInfo> activityItemList) {
        this.activityItemList = activityItemList;
    }

    public void setSupportPackaging(boolean supportPackaging) {
        this.supportPackaging = supportPackaging;
    }

    public void setPackagingPrice(String packagingPrice) {
        this.packagingPrice = packagingPrice;
    }


    /**
     * Writes packingGoodsId, which is a separate field from packagingGoodsId. Only
     * setPackagingGoodsId writes the latter.
     */
    public void setPackingGoodsId(String packingGoodsId) {
        this.packingGoodsId = packingGoodsId;
    }

    public void setVtotalAmount(String vtotalAmount) {
        this.vtotalAmount = vtotalAmount;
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

    /**
     * Stored as the raw string, with no check that it is numeric or non-null.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The only money amount here that can be read back, returned exactly as it was set.
     */
    public String getPromoAmountNew() {
        return promoAmountNew;
    }

    public void setPromoAmountNew(String promoAmountNew) {
        this.promoAmountNew = promoAmountNew;
    }

    public void setSalesActIds(String salesActIds) {
        this.salesActIds = salesActIds;
    }

    public void setGoodsAmountNew(String goodsAmountNew) {
        this.goodsAmountNew = goodsAmountNew;
    }

    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }

    public void setPackagingAmount(String packagingAmount) {
        this.packagingAmount = packagingAmount;
    }

    public void setCouponIsAvailable(boolean couponIsAvailable) {
        this.couponIsAvailable = couponIsAvailable;
    }

    public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
        this.orderPayConfig = orderPayConfig;
    }

    public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
        this.huabeiPay = huabeiPay;
    }

    /** The goods id of the gift packaging the order comes with, if any. */
    private String packagingGoodsId;

    public void setPackagingGoodsId(String packagingGoodsId) {
        this.packagingGoodsId = packagingGoodsId;
    }
}
