/*
 * Extends BaseResponseInfo with four text fields read and set through plain accessors with no
 * checks; unset fields are null. The accessors for uId are spelled getuId and setuId, with a
 * lowercase u, so calls must use exactly that spelling.
 */
package com.valvovan.app.moduleshopping.impl.order.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * What the receiver-ID upload page shows: the receiver, the upload link and the reward.
 */
public class UploadIdInfo extends BaseResponseInfo {
    private String receiverName;
    private String uId;
    private String url;
    private String reward;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
