/*
 * Holds a rebate detail response: a success flag, an error code and message, an optional
 * ResponseInfo, two totals and a list of RebateDetailEntity records, one per order. Each record
 * holds amounts, a status, a coupon code, two user ids and, where present, an invalid reason and
 * time. Accessors store and return values as given; only RebateDetailEntity.toString builds
 * anything, a one-line dump of a record's fields.
 */
package com.valvovan.app.modulemine.impl.cps.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

/**
 * @des 秀团购返利明细
 */
public class ReturnMoneyInfo extends JsonBean {
    private static final long serialVersionUID = 3993818376785203466L;

    private ResponseInfo responseInfo;

    private boolean result;
    /**
     * Null until set and handed out by reference, so edits made through getRebateDetail change
     * this object's list.
     */
    private List<RebateDetailEntity> rebateDetail;
    private String errorCode;
    private String errorMsg;
    /**
     * Both totals are supplied values, not computed: no code here sums rebateDetail, so they can
     * differ from the entries they sit beside. Unset, they read 0.0.
     */
    private double preRebateAmount;
    private double rebateAmount;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public void setRebateDetail(List<RebateDetailEntity> rebateDetail) {
        this.rebateDetail = rebateDetail;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setPreRebateAmount(double preRebateAmount) {
        this.preRebateAmount = preRebateAmount;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setRebateAmount(double rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public List<RebateDetailEntity> getRebateDetail() {
        return rebateDetail;
    }

    public boolean isResult() {
        return result;
    }

    public double getPreRebateAmount() {
        return preRebateAmount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public double getRebateAmount() {
        return rebateAmount;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public static class RebateDetailEntity extends JsonBean {
        /**
         * payAmount and rebateAmount are doubles, while orderCreate and rebateTime are Strings, so
         * those times arrive as text in whatever form the sender used.
         */
        private double payAmount;
        private String orderCreate;
        private String rebateTime;
        private String orderCode;
        /**
         * Kept as a raw int with no constants or checks here; 0 is also what an unset value reads
         * as, so a status of 0 cannot be told apart from one that was never set.
         */
        private int rebateStatus;
        private double rebateAmount;
        private String couponCode;
        private int shareUserId;
        private int xiuUserId;
        /**
         * The invalid reason and time are plain Strings that stay null on records where they were
         * never set.
         */
        private  String invalidReason ;
        private  String invalidTime ;

        public String getInvalidReason() {
            return invalidReason;
        }

        public void setInvalidReason(String invalidReason) {
            this.invalidReason = invalidReason;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public void setOrderCreate(String orderCreate) {
            this.orderCreate = orderCreate;
        }

        public void setRebateTime(String rebateTime) {
            this.rebateTime = rebateTime;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setRebateStatus(int rebateStatus) {
            this.rebateStatus = rebateStatus;
        }

        public void setRebateAmount(double rebateAmount) {
            this.rebateAmount = rebateAmount;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setShareUserId(int shareUserId) {
            this.shareUserId = shareUserId;
        }

        public void setXiuUserId(int xiuUserId) {
            this.xiuUserId = xiuUserId;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public String getOrderCreate() {
            return orderCreate;
        }

        public String getRebateTime() {
            return rebateTime;
        }

        public String getOrderCode() {
            return orderCode;
        }

        /**
         * Concatenates every field in declaration order, with Strings in single quotes, numbers
         * bare and null Strings shown as 'null'. For payAmount 12.5, orderCode "A1" and other
         * fields unset, the output begins RebateDetailEntity{payAmount=12.5, orderCreate='null',
         * rebateTime='null', orderCode='A1', rebateStatus=0. A field added to the class appears
         * here only if it is added to this method by hand.
         */
        @Override
        public String toString() {
            return "RebateDetailEntity{" +
                    "payAmount=" + payAmount +
                    ", orderCreate='" + orderCreate + '\'' +
                    ", rebateTime='" + rebateTime + '\'' +
                    ", orderCode='" + orderCode + '\'' +
                    ", rebateStatus=" + rebateStatus +
                    ", rebateAmount=" + rebateAmount +
                    ", couponCode='" + couponCode + '\'' +
                    ", shareUserId=" + shareUserId +
                    ", xiuUserId=" + xiuUserId +
                    ", invalidReason='" + invalidReason + '\'' +
                    ", invalidTime='" + invalidTime + '\'' +
                    '}';
        }

        public int getRebateStatus() {
            return rebateStatus;
        }

        public double getRebateAmount() {
            return rebateAmount;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public int getShareUserId() {
            return shareUserId;
        }

        public int getXiuUserId() {
            return xiuUserId;
        }


    }
}
