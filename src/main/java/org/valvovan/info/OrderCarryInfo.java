/*
 * Holds a ResponseInfo plus four strings for an order's detail address, area, carry time and
 * status. Each accessor only stores or returns its field.
 */
package org.valvovan.info;

public class OrderCarryInfo {
	private ResponseInfo responseInfo;
	private String order_detail_address;
	private String order_detail_area;
	/**
	 * The accessor names copy this field's spelling exactly, including "detial", so rename the
	 * field and its accessors together.
	 */
	private String order_detial_carryTime;
	private String status;

	public String getOrder_detail_area() {
		return order_detail_area;
	}

	public void setOrder_detail_area(String order_detail_area) {
		this.order_detail_area = order_detail_area;
	}

	public String getOrder_detial_carryTime() {
		return order_detial_carryTime;
	}

	public void setOrder_detial_carryTime(String order_detial_carryTime) {
		this.order_detial_carryTime = order_detial_carryTime;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public String getOrder_detail_address() {
		return order_detail_address;
	}

	public void setOrder_detail_address(String order_detail_address) {
		this.order_detail_address = order_detail_address;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
