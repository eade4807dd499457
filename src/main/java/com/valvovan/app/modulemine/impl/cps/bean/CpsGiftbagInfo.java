/*
 * Holds one decoded response: a success flag, an error code and message, an optional ResponseInfo,
 * and a list of gift bag records, each a GiftbagDetailEntity made only of String fields. Values go
 * in through the setters and come out unchanged through the getters; nothing is checked, copied or
 * derived, so a field never set reads as null and result reads as false.
 */
package com.valvovan.app.modulemine.impl.cps.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

import java.util.List;

/**
 * @des 秀团购礼包 相关信息
 */
public class CpsGiftbagInfo extends JsonBean {
    /**
     * Fixed version stamp for Java serialization of this class; changing it stops copies
     * serialized under the old value from being read back.
     */
    private static final long serialVersionUID = -6778387333064820754L;
    /**
     * Kept apart from result, errorCode and errorMsg; no method here reconciles the two ways of
     * reporting an outcome, so callers choose which one to read.
     */
    private ResponseInfo responseInfo;

    private boolean result;
    /**
     * Handed out by reference from getGiftbagDetail, so changes a caller makes to that list show
     * up in this object; it is null until set, so check it before iterating.
     */
    private List<GiftbagDetailEntity> giftbagDetail;
    private String errorCode;
    private String errorMsg;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setGiftbagDetail(List<GiftbagDetailEntity> giftbagDetail) {
        this.giftbagDetail = giftbagDetail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isResult() {
        return result;
    }

    public List<GiftbagDetailEntity> getGiftbagDetail() {
        return giftbagDetail;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Static, so it can be created without an enclosing CpsGiftbagInfo. All nine fields are
     * Strings, including payamount, so any amount arrives as text and must be parsed by whoever
     * does arithmetic on it.
     */
    public static class GiftbagDetailEntity extends JsonBean {
        private String supportPhoneUrl;
        private String supportTime;
        private String nickname;
        private String payamount;
        private String supportUnionId;
        private String overTime;
        private String giftName;
        private String telephone;
        private String cardCode;

        public void setSupportUnionId(String supportUnionId) {
            this.supportUnionId = supportUnionId;
        }

        public void setSupportPhoneUrl(String supportPhoneUrl) {
            this.supportPhoneUrl = supportPhoneUrl;
        }

        public void setOverTime(String overTime) {
            this.overTime = overTime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSupportTime(String supportTime) {
            this.supportTime = supportTime;
        }

        public void setPayamount(String payamount) {
            this.payamount = payamount;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
        }

        public String getSupportUnionId() {
            return supportUnionId;
        }

        public String getSupportPhoneUrl() {
            return supportPhoneUrl;
        }

        public String getOverTime() {
            return overTime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSupportTime() {
            return supportTime;
        }

        public String getPayamount() {
            return payamount;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getCardCode() {
            return cardCode;
        }
    }
}
