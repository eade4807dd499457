/*
 * Serializable holder of a cart calculation: amounts as strings, two int quantities, one double
 * amount, a ResponseInfo and the list of cart goods. No value is derived from another here; each
 * accessor only stores or returns its field, so the totals are not recomputed from
 * shoppingCartGoods.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

public class ShoppingCalOrderInfo implements Serializable{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String goodsAmount;
	private String totalPrice;
	private int totalQuantity;
	private int spTotalQuantity;
	/**
	 * The only amount held as a double; binary floating point cannot represent most decimals
	 * exactly, so 0.1 + 0.2 yields 0.30000000000000004. Round before showing it or comparing it
	 * with the string amounts.
	 */
	private double spTotalAmount;
	private String freight;
	private String promoAmount;
	private String vpayAmount;
	private String leftAmount;
	private String vtotalAmount;
	/**
	 * When an instance is serialized, a non-null responseInfo and every element of
	 * shoppingCartGoods must be serializable, or writeObject throws NotSerializableException.
	 */
	private ResponseInfo responseInfo;
	/**
	 * Stored and returned as the same list reference, so changes made through the caller's list
	 * show up here.
	 */
	private List<ShoppingCartGoodsInfo> shoppingCartGoods;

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

	public List<ShoppingCartGoodsInfo> getShoppingCartGoods() {
		return shoppingCartGoods;
	}

	public void setShoppingCartGoods(List<ShoppingCartGoodsInfo> shoppingCartGoods) {
		this.shoppingCartGoods = shoppingCartGoods;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}
	
}
