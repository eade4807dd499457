/*
 * Carries one return or exchange request as flat fields, plus three nested JsonBean holders and a
 * ResponseInfo. Every accessor only stores or returns its field, with no parsing, checks or
 * defaults, so ids, prices and dates stay the strings they were set to and statuses stay raw ints.
 * Strings and nested holders are null, and ints and booleans are 0 and false, until their setter
 * runs.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

/**
 * 退换货单: one return or exchange request of an order's goods, with the goods (goodsInfoVo), the
 * buyer's contact (contactVo) and the courier of goods sent back (logisticsVo) as the server sends
 * them; responseInfo tells how the request for it went.
 */
public class RCInfo extends JsonBean {
    /**
     * code, id and the order ids are kept as strings with no format check, so an empty or null
     * value passes through every getter unchanged.
     */
    private String code;
    private String id;
    private String detailId;
    private String orderId;
    private String orderNo;
    private String orderDetailId;
    /**
     * orderStatusDesc is a display text kept beside the int orderStatus, and nothing here keeps
     * the two in step; a setter call on one leaves the other as it was.
     */
    private String orderStatusDesc;
    /**
     * orderType, applyStatus, handleStatus, logisticsStatus and orderStatus are raw int codes with
     * no constants or range checks here. An unset one reads 0, which cannot be told apart from a
     * real 0.
     */
    private int orderType;
    private int applyStatus;
    private int handleStatus;
    private int logisticsStatus;
    /**
     * proofImgURL holds a single string, not a list.
     */
    private String proofImgURL;
    /**
     * refundReason, refundRemark and remark are three independent texts; setting one never fills
     * or clears another.
     */
    private String refundReason;
    private String refundRemark;
    private String remark;
    /**
     * totalPrice is text, so no rounding or arithmetic happens here. RCGoodsInfo has its own
     * totalPrice field, and the two are not linked.
     */
    private String totalPrice;
    /**
     * reSubmit and replaceFlag read false until set; their getters use the is prefix, unlike the
     * other fields.
     */
    private boolean reSubmit;
    private int orderStatus;
    private String handleProgress;
    private boolean replaceFlag;
    /**
     * rcGoodsInfo, contactInfo and logisticsInfo stay null until set, and their getters return
     * them as stored, so a caller must check for null before reading a nested field.
     */
    private RCGoodsInfo rcGoodsInfo;
    private ContactInfo contactInfo;
    private LogisticsInfo logisticsInfo;
    /**
     * responseInfo sits beside the data; nothing here reads it or sets the other fields from it.
     */
    private ResponseInfo responseInfo;
    /**
     * applyDate is a string as given and is not parsed into a date type here.
     */
    private String applyDate;
    private String handleDate;
    private String handleStatusDesc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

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

    public String getOrderDetailId() {
        return orderDetailId;
    }

    public void setOrderDetailId(String orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(int handleStatus) {
        this.handleStatus = handleStatus;
    }

    public int getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(int logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getProofImgURL() {
        return proofImgURL;
    }

    public void setProofImgURL(String proofImgURL) {
        this.proofImgURL = proofImgURL;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isReSubmit() {
        return reSubmit;
    }

    public void setReSubmit(boolean reSubmit) {
        this.reSubmit = reSubmit;
    }

    public boolean isReplaceFlag() {
        return replaceFlag;
    }

    public void setReplaceFlag(boolean replaceFlag) {
        this.replaceFlag = replaceFlag;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getHandleProgress() {
        return handleProgress;
    }

    public void setHandleProgress(String handleProgress) {
        this.handleProgress = handleProgress;
    }

    public RCGoodsInfo getRcGoodsInfo() {
        return rcGoodsInfo;
    }

    public void setRcGoodsInfo(RCGoodsInfo rcGoodsInfo) {
        this.rcGoodsInfo = rcGoodsInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Returns a new empty ContactInfo on every call, not the stored contactInfo. Filling it has no
     * effect on this request until it is passed to setContactInfo.
     */
    public ContactInfo getNewContactInfo() {
        return new ContactInfo();
    }

    public LogisticsInfo getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(LogisticsInfo logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    /**
     * Works like getNewContactInfo: a fresh empty LogisticsInfo on each call, unrelated to
     * logisticsInfo until it is handed to setLogisticsInfo.
     */
    public LogisticsInfo getNewLogisticsInfo() {
        return new LogisticsInfo();
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public void setHandleDate(String handleDate) {
        this.handleDate = handleDate;
    }

    public void setHandleStatusDesc(String handleStatusDesc) {
        this.handleStatusDesc = handleStatusDesc;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /** The goods the request is for. */
    public static class RCGoodsInfo extends JsonBean {
        /**
         * Names, the image url, colour, size and ids are strings stored as given; an unset one is
         * null, so a reader must allow for null.
         */
        private String goodsName;
        private String brandName;
        private String goodsImgUrl;
        /**
         * deliverType and orginalNumber are ints that read 0 until set.
         */
        private int deliverType;
        private int orginalNumber;
        private String color;
        private String size;
        private String goodsId;
        private String goodsSn;
        private String skuCode;
        /**
         * discountPrice and totalPrice are strings, not numbers, so any sum or comparison must
         * parse them first.
         */
        private String discountPrice;
        private String totalPrice;
        private int replaceNumber;
        private int returnNumber;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getGoodsImgUrl() {
            return goodsImgUrl;
        }

        public void setGoodsImgUrl(String goodsImgUrl) {
            this.goodsImgUrl = goodsImgUrl;
        }

        public int getDeliverType() {
            return deliverType;
        }

        public void setDeliverType(int deliverType) {
            this.deliverType = deliverType;
        }

        public int getOrginalNumber() {
            return orginalNumber;
        }

        public void setOrginalNumber(int orginalNumber) {
            this.orginalNumber = orginalNumber;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setDiscountPrice(String discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setReplaceNumber(int replaceNumber) {
            this.replaceNumber = replaceNumber;
        }

        public void setReturnNumber(int returnNumber) {
            this.returnNumber = returnNumber;
        }
    }

    /** Who sends the goods back and where an exchange goes. */
    public static class ContactInfo extends JsonBean {
        /**
         * contactMobile and contactPhone are separate fields; setting one does not fill the other.
         */
        private String contactName;
        private String contactMobile;
        /**
         * receiverAddress and receiverPostCode are free text with no format check.
         */
        private String receiverAddress;
        private String receiverPostCode;
        private String contactPhone;

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getReceiverPostCode() {
            return receiverPostCode;
        }

        public void setReceiverPostCode(String receiverPostCode) {
            this.receiverPostCode = receiverPostCode;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }
    }

    /** The courier and waybill of the goods sent back. */
    public static class LogisticsInfo extends JsonBean {
        /**
         * companyName and logisticsCode are plain strings; nothing here checks that the code
         * belongs to the named company.
         */
        private String companyName;
        private String logisticsCode;
        private String orderId;
        private String postFee;
        private String refundOrderId;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getLogisticsCode() {
            return logisticsCode;
        }

        public void setLogisticsCode(String logisticsCode) {
            this.logisticsCode = logisticsCode;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPostFee(String postFee) {
            this.postFee = postFee;
        }

        public void setRefundOrderId(String refundOrderId) {
            this.refundOrderId = refundOrderId;
        }
    }
}
