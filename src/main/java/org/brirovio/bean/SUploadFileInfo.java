/*
 * Returns an uploaded picture's original and processed URLs, a ratio code and an app-side original
 * URL, on top of SBean.
 */
package org.brirovio.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class SUploadFileInfo extends SBean {
	private static final long serialVersionUID = 1L;
	private String originalPicUrl;
    private String newPicUrl;

	/**
	 * Public as well as behind accessors, so it can be written without setRatioType.
	 */
	public int ratioType;
	/**
	 * Starts as an empty string, so the getter returns "" rather than null until set.
	 */
	private String appOriPicUrl="";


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
	public String getAppOriPicUrl() {
		return appOriPicUrl;
	}
	public void setAppOriPicUrl(String appOriPicUrl) {
		this.appOriPicUrl = appOriPicUrl;
	}
	
	
}
