/*
 * Pairs an uploaded image's URL with the ResponseInfo returned for the upload; both are stored and
 * returned unchanged, and neither is checked against the other.
 */
package com.valvovan.app.basexiu.bean;

/**
 * 图片上传回执
 */
public class UploadFileInfo {

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * 上传结果
     */
    private ResponseInfo responseInfo;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setResponseInfo(ResponseInfo responseInfo) {
        this.responseInfo = responseInfo;
    }
}
