/*
 * Carries what a share needs: three text fields for the link, title and text, an int count and a
 * ResponseInfo object, each read and set through plain accessors with no checks. Unset text stays
 * null and the count stays 0, so a caller should test the link before sharing.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.ResponseInfo;

/**
 * The red envelope a paid order gives to share: its link, title, text and how many.
 */
public class RedEnvelopeLinkInfo extends JsonBean {
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private int giftCount;
    /**
     * Kept by reference as set; null until a setter fills it.
     */
    private ResponseInfo responseInfo;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }
}
