/*
 * Carries a chosen delivery address. The id, receiver name and phone, province, city, area and
 * street address are all set in one constructor. Only the id has a getter, so code outside this
 * class can read nothing else from it.
 */
package com.valvovan.project.app.order.event;

/**
 * 确认订单页选择了收货地址
 */
public class SetDefaultAddressEvent {
    private String id;
    private String deliveryName;
    private String deliveryPhone;
    private String province;
    private String city;
    private String area;
    private String address;

    public SetDefaultAddressEvent(String id, String deliveryName, String deliveryPhone, String province, String city,
                                  String area, String address) {
        this.id = id;
        this.deliveryName = deliveryName;
        this.deliveryPhone = deliveryPhone;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
    }

    public String getId() {
        return id;
    }
}
