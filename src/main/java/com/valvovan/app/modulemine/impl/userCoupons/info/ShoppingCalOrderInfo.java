/*
 * Carries the result of a cart total calculation: the cart goods, total quantity and price,
 * freight, promotion and cash-voucher amounts, instalment settings and a separate sp total pair.
 * Every field has a plain getter and setter that store and return values as given. Money is held
 * as strings, except spTotalAmount, which is a double. Implementing Serializable lets the whole
 * object be written with Java serialization.
 */
package com.valvovan.app.modulemine.impl.userCoupons.info;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.io.Serializable;
import java.util.List;

import modules.shopping.bean.ShoppingCartGoodsInfo;

/**
 * 购物车计算总价
 */

public class ShoppingCalOrderInfo implements Serializable{
	/**
	 * Serializing an instance works only if ResponseInfo, ShoppingCartGoodsInfo, OrderPayConfig
	 * and FlowersPayMentInfo are Serializable too. Otherwise writeObject throws
	 * NotSerializableException.
	 */
	private ResponseInfo responseInfo;
	private List<ShoppingCartGoodsInfo> shoppingCartGoods;
	/**
	 * Primitive fields such as this count default to 0 when never set, and the booleans default to
	 * false.
	 */
	private int totalQuantity;
	private String freight; // 运费
	private String totalPrice;
	private String goodsAmountNew;
	private String promoAmountNew;
	private String leftAmount;//剩余价格(有可用现金券，而未勾选使用现金券；或应支付为0.0时)
	private String vpayAmount;//订单中使用现金券支付金额
	private String vtotalAmount;//现金券总金额
	private String superActivitys;
	private boolean hasSuperPromotion;
	private String vipLevel;

	/**
	 * Unlike the string amounts, this is a double that defaults to 0.0, so rounding and formatting
	 * are left to whoever displays it.
	 */
	private double spTotalAmount;
	private int spTotalQuantity;

	private String payPlatform;//支付平台，0代表APP,1表示H5(1,APP2,H5)当支付方式为跨境支付(7)的时候此值才生效

	private OrderPayConfig orderPayConfig;//分期支付差异化
	private FlowersPayMentInfo huabeiPay;//分期支付差异化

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

	public String getPromoAmountNew() {
		return promoAmountNew;
	}

	public void setPromoAmountNew(String promoAmountNew) {
		this.promoAmountNew = promoAmountNew;
	}

	public String getVpayAmount() {
		return vpayAmount;
	}

	public void setVpayAmount(String vpayAmount) {
		this.vpayAmount = vpayAmount;
	}

	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
	}

	public String getVtotalAmount() {
		return vtotalAmount;
	}

	public void setVtotalAmount(String vtotalAmount) {
		this.vtotalAmount = vtotalAmount;
	}

	public String getFreight() {
		return freight;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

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

	/**
	 * Returns the stored list itself, not a copy, so callers share it with this object.
	 */
	public List<ShoppingCartGoodsInfo> getShoppingCartGoods() {
		return shoppingCartGoods;
	}

	public void setShoppingCartGoods(List<ShoppingCartGoodsInfo> shoppingCartGoods) {
		this.shoppingCartGoods = shoppingCartGoods;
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

	public FlowersPayMentInfo getHuabeiPay() {
		return huabeiPay;
	}

	public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
		this.huabeiPay = huabeiPay;
	}

	/**
	 * Returns the literal 1L instead of reading serialVersionUID, so changing one does not change
	 * the other.
	 */
	public static long getSerialVersionUID() {
		return 1L;
	}

	/**
	 * Declared explicitly so the serialization id stays fixed. Changing it makes previously
	 * serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;


}
