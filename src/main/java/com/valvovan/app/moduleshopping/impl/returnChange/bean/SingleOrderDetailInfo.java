/*
 * Models one order's detail: a base-info object with totals and status fields, a flag for an
 * ID-card upload, a receiver address object and a goods summary object. The three nested types are
 * static classes extending JsonBean. Every field has a setter and a getter that do nothing but
 * store and return, so all values pass through unchanged. Money values are strings, counts and
 * codes are ints, and the delivery date is a long; none of them is converted or validated here.
 * Unset references read as null, ints as 0 and booleans as false.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.SBean;

/**
 * Unlike RCApplyListInfo, this class does not override SBean's result or error accessors; it only
 * adds the four fields below.
 */
public class SingleOrderDetailInfo extends SBean {

    /**
     * Null until setOrderBaseInfoVo runs, so callers reading order fields through it need a null
     * check first.
     */
    private OrderBaseInfoVoEntity orderBaseInfoVo;
    /**
     * Plain boolean, false by default; nothing here updates it from the other fields.
     */
    private boolean uploadIdCardStatus;
    private ReceiverInfoVoEntity receiverInfoVo;
    /**
     * Holds one CommoSummaryVoListEntity object, not a collection, so callers read a single goods
     * summary per order here.
     */
    private CommoSummaryVoListEntity commoSummaryVoList;
    public void setOrderBaseInfoVo(OrderBaseInfoVoEntity orderBaseInfoVo) {
        this.orderBaseInfoVo = orderBaseInfoVo;
    }

    public void setUploadIdCardStatus(boolean uploadIdCardStatus) {
        this.uploadIdCardStatus = uploadIdCardStatus;
    }

    public void setReceiverInfoVo(ReceiverInfoVoEntity receiverInfoVo) {
        this.receiverInfoVo = receiverInfoVo;
    }

    public void setCommoSummaryVoList(CommoSummaryVoListEntity commoSummaryVoList) {
        this.commoSummaryVoList = commoSummaryVoList;
    }

    public OrderBaseInfoVoEntity getOrderBaseInfoVo() {
        return orderBaseInfoVo;
    }

    public boolean isUploadIdCardStatus() {
        return uploadIdCardStatus;
    }

    public ReceiverInfoVoEntity getReceiverInfoVo() {
        return receiverInfoVo;
    }

    public CommoSummaryVoListEntity getCommoSummaryVoList() {
        return commoSummaryVoList;
    }

    /**
     * Order-level summary whose price fields are separate strings. No method checks or recomputes
     * totals. For example, setting goodsTotalPrice to "100.00" and promoAmount to "10.00" leaves
     * orderPrice and payPrice at whatever was set for them.
     */
    public static class OrderBaseInfoVoEntity extends JsonBean{
        /**
         * An int rather than a boolean; any value set is returned as is, with 0 when unset.
         */
        private int hasLogisticsInfo;
        /**
         * Several status forms coexist: the statusCode, newStatusCode and showStatusCode ints and
         * the status, lpStatus, newStatus and showStatusName strings. Each is set on its own, so
         * changing one never updates another.
         */
        private String status;
        private String when;
        private String logisticsCost;
        private String goodsTotalPrice;
        private String promoAmount;
        private String packagingPrice;
        private int forbidComment;
        private int statusCode;
        private String vpayAmount;
        /**
         * Independent int; it is not derived from the goods summary object, so it can disagree
         * with it if set that way.
         */
        private int goodsCount;
        /**
         * payType, payStatus and paymentMethod are three separate strings; none is derived from
         * another.
         */
        private String payType;
        private String lpStatus;
        private String newStatus;
        private String orderId;
        private String orderNo;
        private String orderPrice;
        private int showStatusCode;
        private String payPrice;
        private String payStatus;
        private String paymentMethod;
        /**
         * Separate from packagingPrice; setting this to false does not clear that price.
         */
        private boolean useProductPackaging;
        private int newStatusCode;
        private String showStatusName;

        public void setHasLogisticsInfo(int hasLogisticsInfo) {
            this.hasLogisticsInfo = hasLogisticsInfo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setWhen(String when) {
            this.when = when;
        }

        public void setLogisticsCost(String logisticsCost) {
            this.logisticsCost = logisticsCost;
        }

        public void setGoodsTotalPrice(String goodsTotalPrice) {
            this.goodsTotalPrice = goodsTotalPrice;
        }

        public void setPromoAmount(String promoAmount) {
            this.promoAmount = promoAmount;
        }

        public void setPackagingPrice(String packagingPrice) {
            this.packagingPrice = packagingPrice;
        }

        public void setForbidComment(int forbidComment) {
            this.forbidComment = forbidComment;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public void setVpayAmount(String vpayAmount) {
            this.vpayAmount = vpayAmount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setLpStatus(String lpStatus) {
            this.lpStatus = lpStatus;
        }

        public void setNewStatus(String newStatus) {
            this.newStatus = newStatus;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setShowStatusCode(int showStatusCode) {
            this.showStatusCode = showStatusCode;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public void setUseProductPackaging(boolean useProductPackaging) {
            this.useProductPackaging = useProductPackaging;
        }

        public void setNewStatusCode(int newStatusCode) {
            this.newStatusCode = newStatusCode;
        }

        public void setShowStatusName(String showStatusName) {
            this.showStatusName = showStatusName;
        }

        public int getHasLogisticsInfo() {
            return hasLogisticsInfo;
        }

        public String getStatus() {
            return status;
        }

        public String getWhen() {
            return when;
        }

        public String getLogisticsCost() {
            return logisticsCost;
        }

        public String getGoodsTotalPrice() {
            return goodsTotalPrice;
        }

        public String getPromoAmount() {
            return promoAmount;
        }

        public String getPackagingPrice() {
            return packagingPrice;
        }

        public int getForbidComment() {
            return forbidComment;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getVpayAmount() {
            return vpayAmount;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getPayType() {
            return payType;
        }

        public String getLpStatus() {
            return lpStatus;
        }

        public String getNewStatus() {
            return newStatus;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public int getShowStatusCode() {
            return showStatusCode;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public boolean isUseProductPackaging() {
            return useProductPackaging;
        }

        public int getNewStatusCode() {
            return newStatusCode;
        }

        public String getShowStatusName() {
            return showStatusName;
        }
    }

    /**
     * Receiver address. All eight fields are strings, including postCode and mobile, so leading
     * zeros and any formatting are kept exactly as set.
     */
    public static class ReceiverInfoVoEntity extends JsonBean{
        private String area;
        private String addressId;
        private String city;
        private String postCode;
        private String province;
        private String mobile;
        private String address;
        private String receiver;

        public void setArea(String area) {
            this.area = area;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getArea() {
            return area;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getCity() {
            return city;
        }

        public String getPostCode() {
            return postCode;
        }

        public String getProvince() {
            return province;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getReceiver() {
            return receiver;
        }
    }

    /**
     * Goods-line summary with refund and replacement flags; prices and amounts are strings, stored
     * and returned exactly as given.
     */
    public static class CommoSummaryVoListEntity extends JsonBean{
        private String brandCNName;
        private String brandEnName;
        private String color;
        private int deliverType;
        /**
         * A long, so it holds values beyond int range; it is returned unchanged, with no unit or
         * time-zone handling here.
         */
        private long deliveryDate;
        private String discountPrice;
        private String goodsAmount;
        private String goodsId;
        private String goodsImg;
        private String goodsName;
        private String goodsSn;
        private int orderDetailId;
        /**
         * 是否退款
         */
        private boolean refundFlag;
        /**
         * Independent of refundFlag: setting refundFlag to true does not change these counts, and
         * refundableQuantity reads 0 when never set.
         */
        private int refundRecord;
        private int refundableQuantity;
        private String size;
        private String skuCode;

        /**
         * No method computes it from goodsAmount or discountPrice; it holds only what
         * setTotalAmount stored.
         */
        private String totalAmount;

        /**
         * Defaults to false like refundFlag. Its setter and getter sit at the end of the class,
         * after the other getters.
         */
        private boolean replaceFlag;

        public void setBrandCNName(String brandCNName) {
            this.brandCNName = brandCNName;
        }

        public void setBrandEnName(String brandEnName) {
            this.brandEnName = brandEnName;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public void setDeliveryDate(long deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setGoodsAmount(String goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public void setOrderDetailId(int orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public void setRefundFlag(boolean refundFlag) {
            this.refundFlag = refundFlag;
        }

        public void setRefundRecord(int refundRecord) {
            this.refundRecord = refundRecord;
        }

        public void setRefundableQuantity(int refundableQuantity) {
            this.refundableQuantity = refundableQuantity;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getBrandCNName() {
            return brandCNName;
        }

        public String getBrandEnName() {
            return brandEnName;
        }

        public String getColor() {
            return color;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public long getDeliveryDate() {
            return deliveryDate;
        }

        public String getDiscountPrice() {
            return discountPrice;
        }

        public String getGoodsAmount() {
            return goodsAmount;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public int getOrderDetailId() {
            return orderDetailId;
        }

        public boolean isRefundFlag() {
            return refundFlag;
        }

        public int getRefundRecord() {
            return refundRecord;
        }

        public int getRefundableQuantity() {
            return refundableQuantity;
        }

        public String getSize() {
            return size;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public boolean isReplaceFlag() {
            return replaceFlag;
        }

        public void setReplaceFlag(boolean replaceFlag) {
            this.replaceFlag = replaceFlag;
        }
    }
}
