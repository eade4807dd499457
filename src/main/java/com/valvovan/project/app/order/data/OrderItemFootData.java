/*
 * Mutable holder for the footer row of an order in a list: order id, price, status and its text,
 * total quantity and transferPrice. Each field has a getter and a setter, and only the default
 * constructor exists, so a row is built by setting the fields one by one, for example from an
 * OrderData.DataBean.ResultBeanX, which has all six fields. Unset fields stay null or 0.
 */
package com.valvovan.project.app.order.data;

/**
 * 订单列表的订单尾：件数、金额、运费和按状态的操作
 */
public class OrderItemFootData {

    private String orderId;
    private double price;
    private int status;
    private String statusStr;
    private int totalQty;
    private double transferPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public double getTransferPrice() {
        return transferPrice;
    }

    public void setTransferPrice(double transferPrice) {
        this.transferPrice = transferPrice;
    }
}
