/*
 * Mutable holder for a set of price figures kept with a ResponseInfo. It stores goods, total,
 * promotion, freight, remaining and market amounts, activity ids, a pay platform, a coupon flag
 * and a list of ActivityItemInfo. Every amount is kept as a String exactly as set, with no
 * rounding, parsing or checking here. Callers that compute with these values must convert them and
 * handle null or malformed text.
 */
package org.valvovan.info;

import java.util.List;

public class CountAmountInfo {
	private ResponseInfo responseInfo;
	private String goodsAmount;
	private String amount;
	private String totalAmount;
	private String promoAmount;
	private String vtotalAmount;
	private String vpayAmount;
	private String freight;
	private String salesActIds;
	/**
	 * Primitive boolean, so it reads false until setCanUseCoupon is called; its getter uses the
	 * is-prefix form for booleans.
	 */
	private boolean canUseCoupon;
	private String payPlatform;
	private String goodsMktPrice;
	private String leftAmount;
	/**
	 * Stored by reference; the getter returns this same list, so changes made through it show
	 * here.
	 */
	private List<ActivityItemInfo> activityItemList;

	public String getPayPlatform() {
		return payPlatform;
	}

	public void setPayPlatform(String payPlatform) {
		this.payPlatform = payPlatform;
	}

	public String getGoodsMktPrice() {
		return goodsMktPrice;
	}

	public void setGoodsMktPrice(String goodsMktPrice) {
		this.goodsMktPrice = goodsMktPrice;
	}

	public List<ActivityItemInfo> getActivityItemList() {
		return activityItemList;
	}

	public void setActivityItemList(List<ActivityItemInfo> activityItemList) {
		this.activityItemList = activityItemList;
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

	public String getPromoAmount() {
		return promoAmount;
	}

	public void setPromoAmount(String promoAmount) {
		this.promoAmount = promoAmount;
	}

	public String getSalesActIds() {
		return salesActIds;
	}

	public void setSalesActIds(String salesActIds) {
		this.salesActIds = salesActIds;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public boolean isCanUseCoupon() {
		return canUseCoupon;
	}

	public void setCanUseCoupon(boolean canUseCoupon) {
		this.canUseCoupon = canUseCoupon;
	}

	/**
	 * Like the other amounts, leftAmount is returned unchanged and may be null if never set.
	 */
	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
	}

}
