/*
 * Mutable holder for one product row of an order list, with a getter and setter for each field.
 * Most fields match OrderData's ItemsBean, goodsStore matches OrderDetailData's ItemsBean, and
 * orderParentId and productNo appear in neither reply bean shown. A row is filled field by field,
 * and anything not set stays null or 0.
 */
package com.valvovan.project.app.order.data;

/**
 * 订单列表的一件商品
 */
public class OrderItemGoodsData {

    private String orderId;
    /**
     * No reply bean shown carries this field, so it stays null unless it is set explicitly.
     */
    private String orderParentId;
    private String itemId;
    private String imgUrl;
    private String pName;
    private double price;
    /**
     * Like orderParentId, it has no counterpart in the reply beans and is null until set.
     */
    private String productNo;
    private int productType;
    private int skuQty;
    private String skuName;
    private int status;
    private String statusStr;
    private String goodsStore;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderParentId() {
        return orderParentId;
    }

    public void setOrderParentId(String orderParentId) {
        this.orderParentId = orderParentId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Under JavaBeans naming, getpName gives a property called pName, while getPName in the reply
     * beans gives PName, so bean copying by property name would not pair them.
     */
    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(int skuQty) {
        this.skuQty = skuQty;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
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

    public String getGoodsStore() {
        return goodsStore;
    }

    public void setGoodsStore(String goodsStore) {
        this.goodsStore = goodsStore;
    }
}
