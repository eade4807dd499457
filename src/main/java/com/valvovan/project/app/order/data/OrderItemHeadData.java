/*
 * Mutable holder for the header row of an order in a list, with the order id and the numeric
 * status and its display text. The two status fields are set independently and nothing keeps
 * statusStr matching status, so the caller has to set both together.
 */
package com.valvovan.project.app.order.data;

/**
 * 订单列表的订单头：订单号和状态
 */
public class OrderItemHeadData {

    private String orderId;
    private int status;
    private String statusStr;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
