/*
 * Describes one order row in an order list, together with per-state order counts, payment amounts,
 * pay configuration and display status. Each field has a plain getter and setter that store and
 * return values unchanged, except goodsListEntity, which is also reachable directly inside the
 * package. Prices are kept partly as Strings and partly as doubles, and nothing here converts
 * between them. notAmount is the only field given a non-default start value.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;

import java.util.List;

public class OrderListItemInfo extends JsonBean {

    private static final long serialVersionUID = -6153696352262339346L;

    private String imgUrl;

    /**
     * An int flag rather than a boolean; getIsMutilPay returns the raw number, 0 until set.
     */
    private int isMutilPay;

    private String orderId;

    /**
     * A long, so values beyond int range are kept without truncation; 0 until set.
     */
    private long left;

    /**
     * This count and the other order counts below default to 0 when the response omits them.
     */
    private int delayDelivedOrdersCount;

    private int waitCommentOrdersCount;

    private String orderNo;

    /**
     * Package-private, so other classes in this package can read or replace the list directly
     * without going through the accessors; entries use the nested GoodsListEntity type of
     * NewOrderListInfo.
     */
    List<NewOrderListInfo.ListDataEntity.GoodsListEntity> goodsListEntity;

    private int allOrdersCount;

    private int delivedOrdersCount;

    private int delayPayOrdersCount;

    private String status;

    /**
     * zsPrice and price are Strings, so no rounding or parsing happens in this class.
     */
    private String zsPrice;

    private String when;

    private String price;

    /**
     * Held as a double, unlike the String prices above.
     */
    private double confirmPaidFee;

    private double minMutilPayAmount;

    private int showStatusCode;

    private String showStatusName;

    /**
     * Text, while the related minMutilPayAmount is a double.
     */
    private String limitPayAmount;

    private FlowersPayMentInfo huabeiPay;
    
    

    public List<NewOrderListInfo.ListDataEntity.GoodsListEntity> getGoodsListEntity() {
        return goodsListEntity;
    }

    public void setGoodsListEntity(List<NewOrderListInfo.ListDataEntity.GoodsListEntity> goodsListEntity) {
        this.goodsListEntity = goodsListEntity;
    }

    private OrderPayConfig orderPayConfig;

    public OrderPayConfig getOrderPayConfig() {
        return orderPayConfig;
    }

    public void setOrderPayConfig(OrderPayConfig orderPayConfig) {
        this.orderPayConfig = orderPayConfig;
    }

    public String getLimitPayAmount() {
        return limitPayAmount;
    }

    public void setLimitPayAmount(String limitPayAmount) {
        this.limitPayAmount = limitPayAmount;
    }

    public String getShowStatusName() {
        return showStatusName;
    }

    public void setShowStatusName(String showStatusName) {
        this.showStatusName = showStatusName;
    }

    public int getShowStatusCode() {
        return showStatusCode;
    }

    public void setShowStatusCode(int showStatusCode) {
        this.showStatusCode = showStatusCode;
    }

    public double getMinMutilPayAmount() {
        return minMutilPayAmount;
    }

    public void setMinMutilPayAmount(double minMutilPayAmount) {
        this.minMutilPayAmount = minMutilPayAmount;
    }

    /**
     * Starts at -1 rather than 0, so an instance whose setter was never called reports -1 from
     * getNotAmount; a real 0 therefore stays distinguishable from an unset value.
     */
    private double notAmount = -1;

    public double getNotAmount() {
        return notAmount;
    }

    public void setNotAmount(double notAmount) {
        this.notAmount = notAmount;
    }

    public double getConfirmPaidFee() {
        return confirmPaidFee;
    }

    public void setConfirmPaidFee(double confirmPaidFee) {
        this.confirmPaidFee = confirmPaidFee;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getIsMutilPay() {
        return isMutilPay;
    }

    public void setIsMutilPay(int isMutilPay) {
        this.isMutilPay = isMutilPay;
    }

    public long getLeft() {
        return left;
    }

    public void setLeft(long left) {
        this.left = left;
    }

    public int getDelayDelivedOrdersCount() {
        return delayDelivedOrdersCount;
    }

    public void setDelayDelivedOrdersCount(int delayDelivedOrdersCount) {
        this.delayDelivedOrdersCount = delayDelivedOrdersCount;
    }

    public int getWaitCommentOrdersCount() {
        return waitCommentOrdersCount;
    }

    public void setWaitCommentOrdersCount(int waitCommentOrdersCount) {
        this.waitCommentOrdersCount = waitCommentOrdersCount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getAllOrdersCount() {
        return allOrdersCount;
    }

    public void setAllOrdersCount(int allOrdersCount) {
        this.allOrdersCount = allOrdersCount;
    }

    public int getDelivedOrdersCount() {
        return delivedOrdersCount;
    }

    public void setDelivedOrdersCount(int delivedOrdersCount) {
        this.delivedOrdersCount = delivedOrdersCount;
    }

    public int getDelayPayOrdersCount() {
        return delayPayOrdersCount;
    }

    public void setDelayPayOrdersCount(int delayPayOrdersCount) {
        this.delayPayOrdersCount = delayPayOrdersCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getZsPrice() {
        return zsPrice;
    }

    public void setZsPrice(String zsPrice) {
        this.zsPrice = zsPrice;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public FlowersPayMentInfo getHuabeiPay() {
        return huabeiPay;
    }

    public void setHuabeiPay(FlowersPayMentInfo huabeiPay) {
        this.huabeiPay = huabeiPay;
    }

}
