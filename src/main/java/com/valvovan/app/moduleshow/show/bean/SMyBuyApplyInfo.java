/*
 * Holds one buy request as plain fields with getters and setters, plus a list of picture addresses
 * and a nested goods object. Every scalar value is kept as text, so date, status, quantity and sex
 * reach callers unparsed. No field is checked or derived from another.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * One buy request (求购单): list row and detail page.
 */
public class SMyBuyApplyInfo extends SBean {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String createDate;
	private String brandName;
	private String productType;
	/**
	 * Status kept as text. Compare it as a string, since nothing here maps it to a number.
	 */
	private String orderStatus;
	private String mobile;
	private String productDesc;
	/**
	 * The quantity is text, so any arithmetic needs the caller to parse it first.
	 */
	private String productNumber;
	private String referenceUrl;
	private String sex;
	/**
	 * A text reason on the request. Nothing here ties it to a particular status.
	 */
	private String reason;
	/**
	 * Null until set, so callers that count or show the pictures must allow for null as well as an
	 * empty list.
	 */
	private List<String> picList;
	/**
	 * A nested goods object, null until set. Its values are not copied into brandName or
	 * productType.
	 */
	private SMyBuyApplyGoodsInfo goodsInfo;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public String getReferenceUrl() {
		return referenceUrl;
	}

	public void setReferenceUrl(String referenceUrl) {
		this.referenceUrl = referenceUrl;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}

	public SMyBuyApplyGoodsInfo getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(SMyBuyApplyGoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
}
