/*
 * Holds a shopping cart listing together with recipient, address, freight and amount details, as a
 * mutable serializable bean that is filled through its setters and read through its getters. No
 * method computes or checks anything: each getter returns exactly what the matching setter last
 * stored. Every field starts at its default until set: 0 for the ints, 0.0 for spTotalAmount and
 * null for the rest. Most amounts are Strings, so any parsing, arithmetic or formatting is left to
 * the code that fills or reads the bean.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

//购物车列表
public class ShoppingCartListInfo implements Serializable{
	/**
	 * Fixed serialization version: Java deserialization rejects a stream whose value differs, so
	 * changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int totalQuantity;//数量
	/**
	 * Serializing this bean also serializes this list and every element in it, so both must be
	 * serializable; a null list is written as null.
	 */
	private List<ShoppingCartGoodsInfo> shoppingCartGoods;
	/**
	 * Like the list, a non-null ResponseInfo must itself be serializable, or serializing the whole
	 * bean fails.
	 */
	private ResponseInfo responseInfo;
	private int total;
	/**
	 * Amounts such as this one are kept as text, so they pass through unchanged in whatever format
	 * the setter received.
	 */
	private String goodsAmount;
	private String totalPrice;
	private String isMaster;//是否主单
	private String idAuthorized;//收货人身份证号
	private String rcverName;//收货人名称
	private String mobile;//收货人电话
	private String addressInfo;//收货人地址
	private String addressPrefix;//地址前缀
	private String addressId;//地址id
	private String freight;//运费
	private String vpayAmount;
	private String promoAmount;//订单促销优惠金额
	private String vtotalAmount;
	private String leftAmount;//可用余额
	private String payPlatform;
	/**
	 * Unlike the String amounts, this and spTotalAmount are primitives, so they cannot be null and
	 * read 0 until set.
	 */
	private int spTotalQuantity;
	private double spTotalAmount;

	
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

	public String getPromoAmount() {
		return promoAmount;
	}

	public void setPromoAmount(String promoAmount) {
		this.promoAmount = promoAmount;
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

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getAddressPrefix() {
		return addressPrefix;
	}

	public void setAddressPrefix(String addressPrefix) {
		this.addressPrefix = addressPrefix;
	}

	public String getIdAuthorized() {
		return idAuthorized;
	}

	public void setIdAuthorized(String idAuthorized) {
		this.idAuthorized = idAuthorized;
	}

	public String getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(String isMaster) {
		this.isMaster = isMaster;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRcverName() {
		return rcverName;
	}

	public void setRcverName(String rcverName) {
		this.rcverName = rcverName;
	}

	public void setTotalPrice(String totalPrice){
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
	 * Returns the stored list itself rather than a copy, so changes made through it alter this
	 * bean's contents.
	 */
	public List<ShoppingCartGoodsInfo> getShoppingCartGoods() {
		return shoppingCartGoods;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show
	 * through getShoppingCartGoods.
	 */
	public void setShoppingCartGoods(
			List<ShoppingCartGoodsInfo> shoppingCartGoods) {
		this.shoppingCartGoods = shoppingCartGoods;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
}
