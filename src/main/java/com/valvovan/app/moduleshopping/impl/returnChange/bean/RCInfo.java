package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

/**
 * 退换货单: one return or exchange request of an order's goods, with the goods (goodsInfoVo) and
 * the buyer's contact (contactVo) as the server sends them; responseInfo tells how the request for
 * it went.
 */
public class RCInfo extends JsonBean {
    private String code;
    private String id;
    private String detailId;
    private String orderId;
    private String orderNo;
    private String orderDetailId;
    private String orderStatusDesc;
    private int orderType;
    private int applyStatus;
    private int handleStatus;
    private int logisticsStatus;
    private String proofImgURL;
    private String refundReason;
    private String refundRemark;
    private String remark;
    private String totalPrice;
    private boolean reSubmit;
    private int orderStatus;
    private String handleProgress;
    private boolean replaceFlag;
    private RCGoodsInfo rcGoodsInfo;
    private ContactInfo contactInfo;
    private ResponseInfo responseInfo;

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

    @JSONField(name = "goodsInfoVo")
    public void setRcGoodsInfo(RCGoodsInfo rcGoodsInfo) {
        this.rcGoodsInfo = rcGoodsInfo;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    @JSONField(name = "contactVo")
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    /** The goods the request is for. */
    public static class RCGoodsInfo extends JsonBean {
        private String goodsName;
        private String brandName;
        private String goodsImgUrl;
        private int deliverType;
        private int orginalNumber;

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

        @JSONField(name = "goodsImg")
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
    }

    /** Who sends the goods back and where an exchange goes. */
    public static class ContactInfo extends JsonBean {
        private String contactName;
        private String contactMobile;
        private String receiverAddress;
        private String receiverPostCode;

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
    }
}
