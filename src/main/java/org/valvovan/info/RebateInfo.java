/*
 * Carries one rebate order as fields set one by one; the int states hold the codes the class
 * comment lists and are left to the screens to map to text.
 */
package org.valvovan.info;

import java.io.Serializable;

/**
 * 返利订单: an order bought through the user's shared link, with its rebate (1 pending, 2 paid,
 * 3 none) and delivery state (1 not received, 2 partly, 3 received, 4 cancelled).
 */
public class RebateInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int orderId;
	/**
	 * Kept as a long, so codes above the int range that orderId uses still fit.
	 */
	private long orderCode;
	/**
	 * An order never set reads 0, which is none of the codes 1 to 3.
	 */
	private int rebateStatus;
	/**
	 * Amount as text; parse it before adding rebates up.
	 */
	private String rebateMoney;
	private int orderStatus;
	private String orderTime;
	private String orderUser;
	private String orderUserId;
	/**
	 * Delivery state 1 to 4; a record never set reads 0, outside that range.
	 */
	private int takeStatus;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public long getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(long orderCode) {
		this.orderCode = orderCode;
	}

	public int getRebateStatus() {
		return rebateStatus;
	}

	public void setRebateStatus(int rebateStatus) {
		this.rebateStatus = rebateStatus;
	}

	public String getRebateMoney() {
		return rebateMoney;
	}

	public void setRebateMoney(String rebateMoney) {
		this.rebateMoney = rebateMoney;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderUser() {
		return orderUser;
	}

	public void setOrderUser(String orderUser) {
		this.orderUser = orderUser;
	}

	public void setOrderUserId(String orderUserId) {
		this.orderUserId = orderUserId;
	}

	public int getTakeStatus() {
		return takeStatus;
	}

	public void setTakeStatus(int takeStatus) {
		this.takeStatus = takeStatus;
	}
}
