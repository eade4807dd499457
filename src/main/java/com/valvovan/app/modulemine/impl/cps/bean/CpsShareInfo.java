/*
 * Holds a share-status response: a success flag with an error code and message, plus one
 * IndexVOEntity carrying share links, share text, a personal code, rebate settings, amounts and
 * gift bag counts. Every member is a plain accessor with no checks or derived values, so numeric
 * fields left unset read as 0 and object fields as null. If indexVO is never set, getIndexVO
 * returns null and any chained call on it throws NullPointerException.
 */
package com.valvovan.app.modulemine.impl.cps.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.io.Serializable;

/**
 * @des 秀团购分享
 */
public class CpsShareInfo extends JsonBean {
    private static final long serialVersionUID = -8632711530623765607L;

    private boolean result;
    private String errorCode;
    private String errorMsg;
    /**
     * A single nested object rather than a list; it carries all the share and rebate figures, so a
     * null here means none of them are available.
     */
    private IndexVOEntity indexVO;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIndexVO(IndexVOEntity indexVO) {
        this.indexVO = indexVO;
    }

    public boolean isResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public IndexVOEntity getIndexVO() {
        return indexVO;
    }

    /**
     * Implements Serializable directly instead of extending JsonBean like the other nested types
     * in these beans, so it inherits none of JsonBean's members; being static, it is built without
     * an outer instance.
     */
    public static class IndexVOEntity implements Serializable {
        /**
         * Because this class implements Serializable, this value must stay fixed for IndexVOEntity
         * objects serialized earlier to be read back.
         */
        private static final long serialVersionUID = -6491290742672815427L;

        /**
         * The three gift bag counts are independent ints; no code here keeps shareGiftBagQty equal
         * to usedGiftBagQty plus unUsedgiftBagQty, so read each one as delivered.
         */
        private int shareGiftBagQty;
        private String personalCode;
        private String rebateType;
        private int weixinActivityId;
        /**
         * The amounts and rebateRate are doubles that read 0.0 when unset; nothing here links
         * totalAmount to hasPayAmount and notPayAmount.
         */
        private double totalAmount;
        private String shareUrl;
        private double rebateRate;
        private double hasPayAmount;
        private int usedGiftBagQty;
        private double notPayAmount;
        private int unUsedgiftBagQty;
        private int xiuUserId;
        /**
         * shareLogUrl and shareLogoUrl are two separate fields with their own accessors; setting
         * one leaves the other untouched, so a caller reading the other one sees null.
         */
        private String shareLogUrl ;
        private String shareLogoUrl ;
        private String shareTitle ;
        private String shareContent ;

        public String getShareLogoUrl() {
            return shareLogoUrl;
        }

        public void setShareLogoUrl(String shareLogoUrl) {
            this.shareLogoUrl = shareLogoUrl;
        }

        public String getShareLogUrl() {
            return shareLogUrl;
        }

        public void setShareLogUrl(String shareLogUrl) {
            this.shareLogUrl = shareLogUrl;
        }

        public void setShareGiftBagQty(int shareGiftBagQty) {
            this.shareGiftBagQty = shareGiftBagQty;
        }

        public void setPersonalCode(String personalCode) {
            this.personalCode = personalCode;
        }

        public void setRebateType(String rebateType) {
            this.rebateType = rebateType;
        }

        public void setWeixinActivityId(int weixinActivityId) {
            this.weixinActivityId = weixinActivityId;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setRebateRate(double rebateRate) {
            this.rebateRate = rebateRate;
        }

        public void setHasPayAmount(double hasPayAmount) {
            this.hasPayAmount = hasPayAmount;
        }

        public void setUsedGiftBagQty(int usedGiftBagQty) {
            this.usedGiftBagQty = usedGiftBagQty;
        }

        public void setNotPayAmount(double notPayAmount) {
            this.notPayAmount = notPayAmount;
        }

        public void setUnUsedgiftBagQty(int unUsedgiftBagQty) {
            this.unUsedgiftBagQty = unUsedgiftBagQty;
        }

        public void setXiuUserId(int xiuUserId) {
            this.xiuUserId = xiuUserId;
        }

        public int getShareGiftBagQty() {
            return shareGiftBagQty;
        }

        public String getPersonalCode() {
            return personalCode;
        }

        public String getRebateType() {
            return rebateType;
        }

        public int getWeixinActivityId() {
            return weixinActivityId;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public double getRebateRate() {
            return rebateRate;
        }

        public double getHasPayAmount() {
            return hasPayAmount;
        }

        public int getUsedGiftBagQty() {
            return usedGiftBagQty;
        }

        public double getNotPayAmount() {
            return notPayAmount;
        }

        public int getUnUsedgiftBagQty() {
            return unUsedgiftBagQty;
        }

        public int getXiuUserId() {
            return xiuUserId;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }
    }
}
