/*
 * Holds an order-list response: a ResponseInfo, a list of OrderInfo and a String map, each stored
 * by reference through its setter; only the order list has a getter here.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.HashMap;
import java.util.List;

public class OrderListInfo {

    private ResponseInfo responseInfo;

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    private List<OrderInfo> orderList;

    private HashMap<String, String> data;

}
