/*
 * Holds one order as plain fields, each with a getter and setter that do no checks. The fields
 * cover ids and status, amounts, pay flags, the receiver's address, the goods and payment lists,
 * and pay settings. Most amounts are kept as text, while confirmPaidFee, notAmount and
 * minMutilPayAmount are doubles and left is a long, so totals need parsing first. Fields never set
 * stay null, 0 or false. Lists and nested objects are stored and returned by reference, and
 * getOrderGoodsInfo makes a new, separate goods entry on each call.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import java.util.List;

/**
 * An order of the user: its number, state, amounts, payments, receiver and goods.
 */
public class OrderInfo extends JsonBean {
    /**
     * Two separate identifiers; nothing here ties one to the other or checks either for null.
     */
    private String orderId;
    private String orderNo;
    /**
     * status is text, statusCode a number and newStatus a third value, and the setters keep no
     * link between them, so a caller that changes one must set the others itself.
     */
    private String status;
    private int statusCode;
    private String newStatus;
    /**
     * Three independent text fields; setting payType does not touch paymentMethod or payStatus.
     */
    private String payStatus;
    private String payType;
    private String paymentMethod;
    private String lpStatus;
    /**
     * The order time is kept as the text given, not parsed into a date, so sorting by it compares
     * strings.
     */
    private String when;
    /**
     * A long that starts at 0 until set; nothing here counts it down.
     */
    private long left;
    /**
     * The amounts from here through limitPayAmount stay as received text, so they may be null or
     * not numeric and must be parsed with care before any sum.
     */
    private String price;
    private String orderPrice;
    private String payPrice;
    private String goodsTotalPrice;
    private String logisticsCost;
    private String promoAmount;
    private String vpayAmount;
    private String packagingPrice;
    private String limitPayAmount;
    /**
     * These three are doubles, so they are 0.0 when absent and carry binary rounding: 0.1 + 0.2
     * gives 0.30000000000000004, so round before showing a sum.
     */
    private double confirmPaidFee;
    private double notAmount;
    private double minMutilPayAmount;
    /**
     * An int flag, not a boolean, so it is read by comparing numbers; it starts at 0.
     */
    private int isMutilPay;
    private int goodsCount;
    /**
     * Also int flags that start at 0, unlike the boolean fields below that start at false.
     */
    private int hasLogisticsInfo;
    private int forbidComment;
    private int goodAreaType;
    private boolean comment;
    private boolean useProductPackaging;
    private boolean idAuthorized;
    private boolean uploadIdCardStatus;
    /**
     * The address is held in parts, and nothing here joins them, so a caller that needs a full
     * address line must build it.
     */
    private String addressId;
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    private String postCode;
    /**
     * Null until set; the setter stores the caller's list without copying it.
     */
    private List<OrderGoodsInfo> goodsList;
    /**
     * Null until set; each entry keeps its amount, time and type as text.
     */
    private List<OrderPayInfo> orderPayLists;
    /**
     * Nested objects are kept by reference and are null when the order has none.
     */
    private OrderPayConfig orderPayConfig;
    private FlowersPayMentInfo huabeiPay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getLpStatus() {
        return lpStatus;
    }

    public void setLpStatus(String lpStatus) {
        this.lpStatus = lpStatus;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public long getLeft() {
        return left;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public String getLogisticsCost() {
        return logisticsCost;
    }

    public void setLogisticsCost(String logisticsCost) {
        this.logisticsCost = logisticsCost;
    }

    public String getPromoAmount() {
        return promoAmount;
    }

    public void setPromoAmount(String promoAmount) {
        this.promoAmount = promoAmount;
    }

    public String getVpayAmount() {
        return vpayAmount;
    }

    public void setVpayAmount(String vpayAmount) {
        this.vpayAmount = vpayAmount;
    }

    public String getPackagingPrice() {
        return packagingPrice;
    }

    public void setPackagingPrice(String packagingPrice) {
        this.packagingPrice = packagingPrice;
    }

    public String getLimitPayAmount() {
        return limitPayAmount;
    }

    public void setLimitPayAmount(String limitPayAmount) {
        this.limitPayAmount = limitPayAmount;
    }

    public double getConfirmPaidFee() {
        return confirmPaidFee;
    }

    public void setConfirmPaidFee(double confirmPaidFee) {
        this.confirmPaidFee = confirmPaidFee;
    }

    public double getNotAmount() {
        return notAmount;
    }

    public void setNotAmount(double notAmount) {
        this.notAmount = notAmount;
    }

    public double getMinMutilPayAmount() {
        return minMutilPayAmount;
    }

    public void setMinMutilPayAmount(double minMutilPayAmount) {
        this.minMutilPayAmount = minMutilPayAmount;
    }

    public int getIsMutilPay() {
        return isMutilPay;
    }

    public void setIsMutilPay(int isMutilPay) {
        this.isMutilPay = isMutilPay;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getHasLogisticsInfo() {
        return hasLogisticsInfo;
    }

    public void setHasLogisticsInfo(int hasLogisticsInfo) {
        this.hasLogisticsInfo = hasLogisticsInfo;
    }

    public int getForbidComment() {
        return forbidComment;
    }

    public void setForbidComment(int forbidComment) {
        this.forbidComment = forbidComment;
    }

    public int getGoodAreaType() {
        return goodAreaType;
    }

    public void setGoodAreaType(int goodAreaType) {
        this.goodAreaType = goodAreaType;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public boolean isUseProductPackaging() {
        return useProductPackaging;
    }

    public void setUseProductPackaging(boolean useProductPackaging) {
        this.useProductPackaging = useProductPackaging;
    }

    public boolean isIdAuthorized() {
        return idAuthorized;
    }

    public void setIdAuthorized(boolean idAuthorized) {
        this.idAuthorized = idAuthorized;
    }

    public boolean isUploadIdCardStatus() {
        return uploadIdCardStatus;
    }

    public void setUploadIdCardStatus(boolean uploadIdCardStatus) {
        this.uploadIdCardStatus = uploadIdCardStatus;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Returns the stored list itself, possibly null, so callers must null-check before iterating,
     * and changes made through it change this order.
     */
    public List<OrderGoodsInfo> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given list as is, so later changes to that list show here too.
     */
    public void setGoodsList(List<OrderGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Same reference rule as getGoodsList: possibly null and not a copy.
     */
    public List<OrderPayInfo> getOrderPayLists() {
        return orderPayLists;
    }

    public void setOrderPayLists(List<OrderPayInfo> orderPayLists) {
        this.orderPayLists = orderPayLists;
    }

    public OrderPayConfig getOrderPayConfig() {
        return orderPayConfig;
    }

    public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
        this.orderPayConfig = orderPayConfig;
    }

    public FlowersPayMentInfo getHuabeiPay() {
        return huabeiPay;
    }

    public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
        this.huabeiPay = huabeiPay;
    }

    /** A new, empty goods entry of this order, filled by the parser and added to its goods list. */
    public OrderGoodsInfo getOrderGoodsInfo() {
        // Each call returns a fresh object with no link to this order; it is not added to
        // goodsList here, so the caller must add it.
        return new OrderGoodsInfo();
    }
}
