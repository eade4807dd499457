/*
 * Carries the result of creating an order: a response, the new order's id and two status strings.
 * It is a serializable bean with plain getters and setters and no logic.
 */
package org.valvovan.info;

import java.io.Serializable;

public class ShoppingCreatOrderInfo implements Serializable{
	/**
	 * Fixed serialization version; changing it makes earlier serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private ResponseInfo responseInfo;
	private String orderId;
	private String paySuccessStatus;
	private String uploadIdCardStatus;

	public String getUploadIdCardStatus() {
		return uploadIdCardStatus;
	}

	public void setUploadIdCardStatus(String uploadIdCardStatus) {
		this.uploadIdCardStatus = uploadIdCardStatus;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPaySuccessStatus() {
		return paySuccessStatus;
	}

	public void setPaySuccessStatus(String paySuccessStatus) {
		this.paySuccessStatus = paySuccessStatus;
	}

}
