/*
 * Holds the picture addresses and ratio type for one uploaded image. The fields are plain state
 * with getters and setters, and nothing is computed between them.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class SUploadFileInfo extends SBean {

    private static final long serialVersionUID = 1L;
    private String originalPicUrl; //原图片地址
    private String newPicUrl; //微图格式
    /**
     * ratioType is stored and returned unchanged, and this class gives its values no meaning or
     * range.
     */
    public int ratioType;

    public String tagPicUrl;  //用户图片

	// 普通图片没加水印的图片地址
	private String appOriPicUrl = "";

    public String getOriginalPicUrl() {
        return originalPicUrl;
    }
    public void setOriginalPicUrl(String originalPicUrl) {
        this.originalPicUrl = originalPicUrl;
    }
    public String getNewPicUrl() {
        return newPicUrl;
    }
    public void setNewPicUrl(String newPicUrl) {
        this.newPicUrl = newPicUrl;
    }
    public int getRatioType() {
        return ratioType;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

	/**
	 * The other string fields start as null, but this one is initialised to an empty string, so
	 * callers that never set it read that instead of null.
	 */
	public String getAppOriPicUrl() {
		return appOriPicUrl;
	}

	public void setAppOriPicUrl(String appOriPicUrl) {
		this.appOriPicUrl = appOriPicUrl;
	}

    public String getTagPicUrl() {
        return tagPicUrl;
    }

    public void setTagPicUrl(String tagPicUrl) {
        this.tagPicUrl = tagPicUrl;
    }
}
