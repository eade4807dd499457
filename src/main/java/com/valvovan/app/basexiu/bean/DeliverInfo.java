package com.valvovan.app.basexiu.bean;

/**
 * Where a goods ships from and how long delivery takes; flowImgURL pictures the delivery flow.
 */
public class DeliverInfo extends JsonBean {
    private String city;
    private String deliveryTimeInfo;
    private String flowImgURL;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeliveryTimeInfo() {
        return deliveryTimeInfo;
    }

    public void setDeliveryTimeInfo(String deliveryTimeInfo) {
        this.deliveryTimeInfo = deliveryTimeInfo;
    }

    public String getFlowImgURL() {
        return flowImgURL;
    }

    public void setFlowImgURL(String flowImgURL) {
        this.flowImgURL = flowImgURL;
    }
}
