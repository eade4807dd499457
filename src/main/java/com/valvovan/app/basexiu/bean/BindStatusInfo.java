/*
 * Holds the binding state of one user account: local identity fields, third-party profile fields
 * and two ResponseInfo slots, each reached through plain accessors. String fields start as empty
 * strings instead of null, so their getters return non-null values until a setter stores null; the
 * ResponseInfo fields start null.
 */
package com.valvovan.app.basexiu.bean;

/**
 * Serializable through JsonBean but declares no serialVersionUID, so the JVM derives one from the
 * class shape, and adding or removing a field changes it for stored instances.
 */
public class BindStatusInfo extends JsonBean {
    private String nickName = "";
    private String partnerId = "";
    private String userId = "";
    private String userSource = "";
    private String wechatOpenId = "";// 微信OpenId
    /**
     * responeseInfo and responseInfo are independent fields with separate accessors; setting one
     * leaves the other untouched, and only responeseInfo appears in toString.
     */
    private ResponseInfo responeseInfo;
    private ResponseInfo responseInfo;
    private String thirdName = "";//第三方昵称
    private String thirdPortraitURL = "";//第三方头像地址

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }

    public String getThirdPortraitURL() {
        return thirdPortraitURL;
    }

    public void setThirdPortraitURL(String thirdPortraitURL) {
        this.thirdPortraitURL = thirdPortraitURL;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public ResponseInfo getResponeseInfo() {
        return responeseInfo;
    }

    public void setResponeseInfo(ResponseInfo responeseInfo) {
        this.responeseInfo = responeseInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    /**
     * Leaves out responseInfo and thirdPortraitURL; responeseInfo is printed through its own
     * toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "BindStatusInfo [nickName=" + nickName + ", partnerId=" + partnerId + ", userId=" + userId
                + ", userSource=" + userSource + ", wechatOpenId=" + wechatOpenId + ", responeseInfo=" + responeseInfo
                + ", thirdName=" + thirdName + "]";
    }
}
