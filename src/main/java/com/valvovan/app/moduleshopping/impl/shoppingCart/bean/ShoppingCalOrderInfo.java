/*
 * Holds the settlement figures returned for a cart order calculation. These cover display totals,
 * amounts split into goods, promotion, freight and virtual-funds parts, the goods and activity
 * lists, VIP and payment-platform strings, and payment configuration. It is a plain data holder
 * with getters and setters and no logic, so every value is whatever the parser or caller stored.
 * Most monetary amounts are strings that start empty rather than null, counts are ints that start
 * at 0, and list and object fields start as null.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.moduleshopping.impl.bean.ActyGroupInfo;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * Only adds fields and accessors; everything else comes from ResponseInfo.
 */
public class ShoppingCalOrderInfo extends ResponseInfo {
    /**
     * Fixed identifier used by Java serialization; it is also returned by the static
     * getSerialVersionUID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 页面展示结算的总价格
     */
    private String totalPrice = "";

    /**
     * 页面展示结算的总数量
     */
    private int totalNumber;


    /**
     * 获取订单的总金额（优惠价后的商品总金额+运费）不包括虚拟交易
     */
    private double spTotalAmount;

    /**
     * 获取订单的商品的总数量
     */
    private int spTotalQuantity;


    /**
     * A plain flag with no logic attached; it is read and written only through isHasSuperPromotion
     * and setHasSuperPromotion.
     */
    private boolean hasSuperPromotion;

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

    /**
     * These are declared after their accessors; like the other string fields, they start as an
     * empty string, so a getter called before any set returns "" rather than null.
     */
    private String vipLevel = "";
    private String superActivitys = "";

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    /**
     * Starts as an empty string; it is set only through setPayPlatform.
     */
    private String payPlatform = "";



    /**
     * 商品列表
     */
    private List<ShoppingCartGoodsInfo> goodsList;

    /**
     * 无活动的商品列表
     */
    private List<String> noneActivityGoods;

    /**
     * 获取订单的商品总数
     */
    public int getSpTotalQuantity() {
        return spTotalQuantity;
    }

    public void setSpTotalQuantity(int spTotalQuantity) {
        this.spTotalQuantity = spTotalQuantity;
    }

    /**
     * 获取订单的总金额（商品总金额+运费）不包括虚拟交易
     */
    public double getSpTotalAmount() {
        return spTotalAmount;
    }

    public void setSpTotalAmount(double spTotalAmount) {
        this.spTotalAmount = spTotalAmount;
    }

    /**
     * 获取商品的总优惠价格 不含虚拟交易的金额
     */
    public String getPromoAmountNew() {
        return promoAmountNew;
    }

    public void setPromoAmountNew(String promoAmountNew) {
        this.promoAmountNew = promoAmountNew;
    }

    /**
     * 获取全渠道的总优惠价格
     */
    private String promoAmountNew = "";

    /**
     * 用户账户中可用资金兑换成优惠后为现金金额
     */
    private String vpayAmount = "";

    /**
     * 用户账户中可用资金兑换后剩余部分不做金额的补偿
     */
    public String getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(String leftAmount) {
        this.leftAmount = leftAmount;
    }


    /**
     * 用户账户中可用资金兑换成优惠后为现金金额
     */
    public String getVpayAmount() {
        return vpayAmount;
    }

    public void setVpayAmount(String vpayAmount) {
        this.vpayAmount = vpayAmount;
    }

    /**
     * 计算虚拟资金兑换后剩余部分
     */
    private String leftAmount = "";
    /**
     * 全渠道用户最终需要支付的总金额 neworder
     */
    private String vtotalAmount = "";


    /**
     * 运费
     */
    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * 运费
     */
    private String freight = "";

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public List<ShoppingCartGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingCartGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public List<String> getNoneActivityGoods() {
        return noneActivityGoods;
    }

    public void setNoneActivityGoods(List<String> noneActivityGoods) {
        this.noneActivityGoods = noneActivityGoods;
    }

    /**
     * 满减活动列表展示
     */
    private List<ActyGroupInfo> activityItems;

    public List<ActyGroupInfo> getActivityItems() {
        return activityItems;
    }

    public void setActivityItems(List<ActyGroupInfo> activityItems) {
        this.activityItems = activityItems;
    }

    public String getGoodsAmountNew() {
        return goodsAmountNew;
    }

    public void setGoodsAmountNew(String goodsAmountNew) {
        this.goodsAmountNew = goodsAmountNew;
    }

    public OrderPayConfig getOrderPayConfig() {
        return orderPayConfig;
    }

    public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
        this.orderPayConfig = orderPayConfig;
    }

    /**
     * 支付属性配置
     */
    private OrderPayConfig orderPayConfig;

    /**
     * 商品总金额（优惠后金额不包括运费）不包括虚拟交易
     */
    private String goodsAmountNew = "";


    public FlowersPayMentInfo getHuabeiPay() {
        return huabeiPay;
    }

    public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
        this.huabeiPay = huabeiPay;
    }

    /**
     * 花呗 返回的信息 意思是 如果做了操作 后台判断 是否计算了 花呗对应的手续费 并实时返回相关信息
     */
    private FlowersPayMentInfo huabeiPay;



    public static long getSerialVersionUID() {
        return serialVersionUID;
    }



    public String getVtotalAmount() {
        return vtotalAmount;
    }

    public void setVtotalAmount(String vtotalAmount) {
        this.vtotalAmount = vtotalAmount;
    }
}
