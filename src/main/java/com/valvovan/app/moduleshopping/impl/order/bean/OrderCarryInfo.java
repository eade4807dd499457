/*
 * Holds three text values for an order's delivery area, pickup address and pickup time. Each is
 * set through a camelCase accessor over an underscored field, with no check or derivation.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

public class OrderCarryInfo {

    /**配送区域**/
    private String order_detail_area;
    /**自提地点**/
    private String order_detail_address;
    /**自提时间**/
    private String order_detial_carryTime;

    public String getOrderDetailArea() {
        return order_detail_area;
    }

    public void setOrderDetailArea(String order_detail_area) {
        this.order_detail_area = order_detail_area;
    }

    public void setOrderDetailAddress(String order_detail_address) {
        this.order_detail_address = order_detail_address;
    }

    public String getOrderDetialCarryTime() {
        return order_detial_carryTime;
    }

    public void setOrderDetialCarryTime(String order_detial_carryTime) {
        this.order_detial_carryTime = order_detial_carryTime;
    }
}
