/*
 * Carries a ResponseInfo together with a user name and six int counters (allOrder, delayDelive,
 * delayPayOrder, delived, morOrders, waitCommentOrdersCount). The accessors only store and return
 * values, and no total is derived here.
 */
package org.valvovan.info;

public class OrderAmountInfo {
	/**
	 * Null until setResponseInfo is called; callers reading its status should check for null
	 * first.
	 */
	private ResponseInfo responseInfo;
	/**
	 * Every counter defaults to 0, so an unset counter reads the same as a real zero.
	 */
	private int allOrder;
	private int delayDelive;
	private int delayPayOrder;
	private int delived;
	private int morOrders;
	private String userName;
	private int waitCommentOrdersCount;

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public int getAllOrder() {
		return allOrder;
	}

	public void setAllOrder(int allOrder) {
		this.allOrder = allOrder;
	}

	public int getDelayDelive() {
		return delayDelive;
	}

	public void setDelayDelive(int delayDelive) {
		this.delayDelive = delayDelive;
	}

	public int getDelayPayOrder() {
		return delayPayOrder;
	}

	public void setDelayPayOrder(int delayPayOrder) {
		this.delayPayOrder = delayPayOrder;
	}

	public int getDelived() {
		return delived;
	}

	public void setDelived(int delived) {
		this.delived = delived;
	}

	public int getMorOrders() {
		return morOrders;
	}

	public void setMorOrders(int morOrders) {
		this.morOrders = morOrders;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getWaitCommentOrdersCount() {
		return waitCommentOrdersCount;
	}

	public void setWaitCommentOrdersCount(int waitCommentOrdersCount) {
		this.waitCommentOrdersCount = waitCommentOrdersCount;
	}

}
